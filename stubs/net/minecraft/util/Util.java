// Stand-in for Minecraft's Util (net.minecraft.util): time sources and the host platform.
package net.minecraft.util;

import java.net.URI;
import java.nio.file.Path;
import java.util.Locale;

public final class Util {
	private Util() {
	}

	public static OS getPlatform() {
		String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
		if (name.contains("win"))
			return OS.WINDOWS;
		if (name.contains("mac"))
			return OS.OSX;
		if (name.contains("solaris") || name.contains("sunos"))
			return OS.SOLARIS;
		if (name.contains("linux") || name.contains("unix"))
			return OS.LINUX;
		return OS.UNKNOWN;
	}

	public enum OS {
		LINUX,
		SOLARIS,
		WINDOWS,
		OSX,
		UNKNOWN;

		// The stand-in has no desktop to open files or links in; requests are only logged.
		public void openUri(URI uri) {
			System.err.println("[Util] open " + uri);
		}

		public void openPath(Path path) {
			openUri(path.toUri());
		}
	}
}
