// Stand-in for Minecraft's Bootstrap (net.minecraft.server): loads the classes that fill the built-in registries.
package net.minecraft.server;

public final class Bootstrap {
	private static final String[] CONTENT = {
		"net.minecraft.core.component.DataComponents",
		"net.minecraft.sounds.SoundEvents",
		"net.minecraft.world.level.block.Blocks",
		"net.minecraft.world.item.Items",
		"net.minecraft.world.entity.EntityTypes",
		"net.minecraft.world.effect.MobEffects"
	};
	private static volatile boolean isBootstrapped;

	private Bootstrap() {
	}

	public static synchronized void bootStrap() {
		if (isBootstrapped)
			return;
		isBootstrapped = true;
		// Only loads classes, skipping absent ones; Minecraft's bootStrap also freezes the
		// registries.
		for (String name : CONTENT) {
			try {
				Class.forName(name, true, Bootstrap.class.getClassLoader());
			} catch (ClassNotFoundException ignored) {
			}
		}
	}
}
