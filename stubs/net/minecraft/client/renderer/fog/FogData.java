// Stand-in for Minecraft's FogData (net.minecraft.client.renderer.fog): the fog distances of a frame.
package net.minecraft.client.renderer.fog;

public class FogData {
	public float environmentalStart;
	public float environmentalEnd;
	public float skyEnd;
	public float cloudEnd;
}
