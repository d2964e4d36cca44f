// Stand-in for Minecraft's AbstractTexture (net.minecraft.client.renderer.texture): a texture the texture manager can hold.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
	@Override
	public void close() {
	}
}
