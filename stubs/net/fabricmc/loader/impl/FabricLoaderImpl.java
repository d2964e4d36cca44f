// Stand-in for Fabric Loader's FabricLoaderImpl (net.fabricmc.loader.impl): directories taken from the working directory.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

	private FabricLoaderImpl() {
	}

	@Override
	public Path getGameDir() {
		// Always the working directory; Fabric Loader uses the game directory the launch names.
		return Path.of(System.getProperty("user.dir")).toAbsolutePath().normalize();
	}

	@Override
	public Path getConfigDir() {
		Path dir = getGameDir().resolve("config");
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException("Creating config directory", e);
		}
		return dir;
	}
}
