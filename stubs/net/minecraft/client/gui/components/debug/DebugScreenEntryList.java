// Stand-in for Minecraft's DebugScreenEntryList (net.minecraft.client.gui.components.debug): the status of each debug entry.
package net.minecraft.client.gui.components.debug;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DebugScreenEntryList {
	private final Map<Identifier, DebugScreenEntryStatus> statuses = new HashMap<>();

	public void setStatus(Identifier entry, DebugScreenEntryStatus status) {
		statuses.put(entry, status);
	}

	// Always on unless it was always on; true when it is now on.
	public boolean toggleStatus(Identifier entry) {
		boolean on = statuses.get(entry) != DebugScreenEntryStatus.ALWAYS_ON;
		setStatus(entry, on ? DebugScreenEntryStatus.ALWAYS_ON : DebugScreenEntryStatus.NEVER);
		return on;
	}
}
