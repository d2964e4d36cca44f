// Stand-in for Minecraft's TextureAtlasSprite (net.minecraft.client.renderer.texture): a region of a texture atlas; no atlases here.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
