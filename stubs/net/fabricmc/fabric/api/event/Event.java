// Stand-in for Fabric API's Event (net.fabricmc.fabric.api.event): listeners of one callback type and an invoker calling them.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
	protected volatile T invoker;

	public final T invoker() {
		return invoker;
	}

	/**
	 * No phases here, unlike Fabric API's Event, which also takes a phase with each listener.
	 */
	public abstract void register(T listener);
}
