// Stand-in for Fabric Loader's game class loader (Knot): defines the mod's and the host's classes from the class path, each passed through the Mixin transformer.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinClassLoader extends ClassLoader {
	private static final String[] TRANSFORMED = {"com.zalrevo.", "net.minecraft.", "com.mojang.", "net.fabricmc.", "org.lwjgl."};

	IMixinTransformer transformer;

	MixinClassLoader(ClassLoader parent) {
		super("game", parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!isTransformed(name)) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) loaded = findClass(name);
			if (resolve) resolveClass(loaded);
			return loaded;
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] bytes;
		try {
			bytes = transformer.transformClassBytes(name, name, original(name));
		} catch (ClassNotFoundException e) {
			// No class file: a class that Mixin makes, such as a mixin's inner class moved onto its target.
			bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
			if (bytes == null) throw e;
		}
		return defineClass(name, bytes, 0, bytes.length);
	}

	// The class file as the class path holds it, before any mixin.
	byte[] original(String name) throws ClassNotFoundException {
		try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	boolean isLoaded(String name) {
		return findLoadedClass(name) != null;
	}

	// The launch itself and the Mixin service stay with the parent, which Mixin shares.
	private static boolean isTransformed(String name) {
		if (name.startsWith("net.fabricmc.loader.impl.launch.")) return false;
		for (String prefix : TRANSFORMED) {
			if (name.startsWith(prefix)) return true;
		}
		return false;
	}
}
