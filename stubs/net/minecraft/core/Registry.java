// Stand-in for Minecraft's Registry (net.minecraft.core): maps ids to objects and back.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> extends Iterable<T> {
	Identifier ROOT_REGISTRY_NAME = Identifier.withDefaultNamespace("root");

	ResourceKey<? extends Registry<T>> key();

	Identifier getKey(T value);

	T getValue(Identifier id);

	boolean containsKey(Identifier id);

	Stream<T> stream();

	static <T> T register(Registry<? super T> registry, String name, T value) {
		return register(registry, Identifier.parse(name), value);
	}

	@SuppressWarnings("unchecked")
	static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		return register(registry, ResourceKey.create((ResourceKey<? extends Registry<V>>) registry.key(), id), value);
	}

	/**
	 * This casts to MappedRegistry, so any other Registry throws ClassCastException here. The game
	 * casts to WritableRegistry instead.
	 */
	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		((MappedRegistry<V>) registry).register(key, value);
		return value;
	}

	@SuppressWarnings("unchecked")
	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		return registerForHolder(registry, ResourceKey.create((ResourceKey<? extends Registry<T>>) registry.key(), id), value);
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
		return ((MappedRegistry<T>) registry).register(key, value);
	}
}
