// Stand-in for Fabric API's EventFactory (net.fabricmc.fabric.api.event): creates events backed by an array of listeners.
package net.fabricmc.fabric.api.event;

import java.util.function.Function;
import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;

public final class EventFactory {
	private EventFactory() {
	}

	public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
		return new ArrayBackedEvent<>(type, invokerFactory);
	}
}
