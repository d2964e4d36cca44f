// Stand-in for Minecraft's DataComponentMap (net.minecraft.core.component): an item's typed component values.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public interface DataComponentMap {
	DataComponentMap EMPTY = new Builder().build();

	<T> T get(DataComponentType<? extends T> type);

	Set<DataComponentType<?>> keySet();

	default boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	static Builder builder() {
		return new Builder();
	}

	final class Builder {
		private final Map<DataComponentType<?>, Object> map = new IdentityHashMap<>();

		public <T> Builder set(DataComponentType<T> type, T value) {
			if (value == null)
				map.remove(type);
			else
				map.put(type, value);
			return this;
		}

		public DataComponentMap build() {
			Map<DataComponentType<?>, Object> values = Collections.unmodifiableMap(new IdentityHashMap<>(map));
			return new DataComponentMap() {
				@Override
				@SuppressWarnings("unchecked")
				public <T> T get(DataComponentType<? extends T> type) {
					return (T) values.get(type);
				}

				@Override
				public Set<DataComponentType<?>> keySet() {
					return values.keySet();
				}
			};
		}
	}
}
