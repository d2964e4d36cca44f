// Stand-in for Fabric API's KeyMappingRegistryImpl (net.fabricmc.fabric.impl.client.keymapping): the mod key mappings, in registration order.
package net.fabricmc.fabric.impl.client.keymapping;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistryImpl {
	private static final List<KeyMapping> MODDED_KEY_MAPPINGS = new ArrayList<>();

	private KeyMappingRegistryImpl() {
	}

	public static synchronized KeyMapping registerKeyMapping(KeyMapping mapping) {
		for (KeyMapping existing : MODDED_KEY_MAPPINGS) {
			if (existing == mapping) throw new IllegalArgumentException("Attempted to register a key mapping twice: " + mapping.getName());
			if (existing.getName().equals(mapping.getName())) {
				throw new IllegalArgumentException("Attempted to register two key mappings with equal ID: " + mapping.getName() + "!");
			}
		}
		MODDED_KEY_MAPPINGS.add(mapping);
		return mapping;
	}
}
