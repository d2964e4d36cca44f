// Stand-in for Minecraft's HumanoidRenderState (net.minecraft.client.renderer.entity.state): an armed, humanoid entity's frame state.
package net.minecraft.client.renderer.entity.state;

/**
 * Holds no fields, unlike Minecraft's.
 */
public class HumanoidRenderState extends ArmedEntityRenderState {
}
