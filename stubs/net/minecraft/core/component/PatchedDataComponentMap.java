// Stand-in for Minecraft's PatchedDataComponentMap (net.minecraft.core.component): a prototype map plus per-stack changes.
package net.minecraft.core.component;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class PatchedDataComponentMap implements DataComponentMap {
	private static final Object REMOVED = new Object();
	private final DataComponentMap prototype;
	private final Map<DataComponentType<?>, Object> patch = new IdentityHashMap<>();

	public PatchedDataComponentMap(DataComponentMap prototype) {
		this.prototype = prototype;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		Object value = patch.get(type);
		if (value == REMOVED)
			return null;
		return value != null ? (T) value : prototype.get(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		T old = get(type);
		patch.put(type, value == null ? REMOVED : value);
		return old;
	}

	@Override
	public Set<DataComponentType<?>> keySet() {
		Set<DataComponentType<?>> keys = new HashSet<>(prototype.keySet());
		for (Map.Entry<DataComponentType<?>, Object> entry : patch.entrySet()) {
			if (entry.getValue() == REMOVED)
				keys.remove(entry.getKey());
			else
				keys.add(entry.getKey());
		}
		return keys;
	}

	public PatchedDataComponentMap copy() {
		PatchedDataComponentMap copy = new PatchedDataComponentMap(prototype);
		copy.patch.putAll(patch);
		return copy;
	}
}
