// Stand-in for Minecraft's ServerData (net.minecraft.client.multiplayer): a server-list entry.
package net.minecraft.client.multiplayer;

public class ServerData {
	public String ip;
	public long ping;

	public enum Type {
	}
}
