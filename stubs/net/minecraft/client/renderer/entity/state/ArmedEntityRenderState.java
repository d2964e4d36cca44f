// Stand-in for Minecraft's ArmedEntityRenderState (net.minecraft.client.renderer.entity.state): a living state with held items.
package net.minecraft.client.renderer.entity.state;

public class ArmedEntityRenderState extends LivingEntityRenderState {
}
