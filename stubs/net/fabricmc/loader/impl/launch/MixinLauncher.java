// Stand-in for Fabric Loader's client launch (Knot): applies the mixin configs of fabric.mod.json through Mixin, then runs the game's main in the transforming class loader.
package net.fabricmc.loader.impl.launch;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinLauncher {
	private static MixinClassLoader loader;

	private MixinLauncher() {
	}

	public static void main(String[] args) throws Exception {
		try {
			start().loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error error) throw error;
			throw (Exception) e.getCause();
		}
	}

	// Once per process, as the game starts once: Mixin with every config of fabric.mod.json, client side, in the DEFAULT phase.
	public static synchronized ClassLoader start() throws Exception {
		if (loader != null) return loader;
		System.setProperty("mixin.service", StandInMixinService.class.getName());
		System.setProperty("mixin.bootstrapService", StandInMixinService.class.getName());
		loader = new MixinClassLoader(MixinLauncher.class.getClassLoader());
		StandInMixinService.loader = loader;
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		// A mixin target that is not found fails like any other mixin error, instead of a warning.
		MixinEnvironment.getDefaultEnvironment().setOption(MixinEnvironment.Option.DEBUG_TARGETS, true);
		try (InputStream json = loader.getResourceAsStream("fabric.mod.json")) {
			if (json == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
			// Each entry must be a plain config name here. Fabric Loader also accepts an object
			// with a config and an environment, and getAsString rejects that.
			for (JsonElement config : JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
		}
		loader.transformer = StandInMixinService.enterDefaultPhase();
		MixinExtrasBootstrap.init();
		return loader;
	}
}
