// Stand-in for Minecraft's DebugScreenEntryStatus (net.minecraft.client.gui.components.debug): when a debug entry shows.
package net.minecraft.client.gui.components.debug;

public enum DebugScreenEntryStatus {
	ALWAYS_ON,
	NEVER
}
