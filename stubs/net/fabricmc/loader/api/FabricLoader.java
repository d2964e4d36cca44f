// Stand-in for Fabric Loader's FabricLoader (net.fabricmc.loader.api): the game and config directories.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return FabricLoaderImpl.INSTANCE;
	}

	/** The working directory, as when the game is started from its folder. */
	Path getGameDir();

	/** {@code <game dir>/config}, created if missing. */
	Path getConfigDir();
}
