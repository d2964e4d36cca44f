// Stand-in for Fabric API's KeyMappingHelper (net.fabricmc.fabric.api.client.keymapping.v1): registers a mod's key mappings.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.fabricmc.fabric.impl.client.keymapping.KeyMappingRegistryImpl;
import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private KeyMappingHelper() {
	}

	public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
		return KeyMappingRegistryImpl.registerKeyMapping(keyMapping);
	}
}
