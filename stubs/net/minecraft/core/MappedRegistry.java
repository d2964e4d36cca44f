// Stand-in for Minecraft's MappedRegistry (net.minecraft.core): a registry kept in insertion-ordered maps.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final List<Holder.Reference<T>> byId = new ArrayList<>();
	private final Map<Identifier, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/**
	 * This stub has no frozen state and so accepts entries at any time. The game's MappedRegistry
	 * throws IllegalStateException on a write after it is frozen.
	 */
	public synchronized Holder.Reference<T> register(ResourceKey<T> valueKey, T value) {
		if (byLocation.containsKey(valueKey.identifier()))
			throw new IllegalStateException("Adding duplicate key '" + valueKey + "' to registry " + key.identifier());
		if (byValue.containsKey(value))
			throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.identifier());
		Holder.Reference<T> holder = new Holder.Reference<>(valueKey, value);
		byId.add(holder);
		byLocation.put(valueKey.identifier(), holder);
		byValue.put(value, holder);
		return holder;
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	public Identifier getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().identifier();
	}

	@Override
	public T getValue(Identifier id) {
		Holder.Reference<T> holder = byLocation.get(id);
		return holder == null ? null : holder.value();
	}

	@Override
	public boolean containsKey(Identifier id) {
		return byLocation.containsKey(id);
	}

	@Override
	public Stream<T> stream() {
		return byId.stream().map(Holder.Reference::value);
	}

	@Override
	public Iterator<T> iterator() {
		return stream().iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.identifier() + "]";
	}
}
