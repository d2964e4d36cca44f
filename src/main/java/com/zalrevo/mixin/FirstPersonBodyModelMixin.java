package com.zalrevo.mixin;

import com.zalrevo.InftyModules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the local player's head, hat, arms and sleeves while the world is
 * viewed in first person with no screen open.
 */
@Mixin(PlayerModel.class)
public abstract class FirstPersonBodyModelMixin {

    /**
     * Runs at TAIL, so these visibility values override those set during setupAnim.
     */
    @Inject(
        method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
        at = @At("TAIL")
    )
    private void zalrevo$hideLocalFirstPersonHead(
        AvatarRenderState state,
        CallbackInfo callback
    ) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Matches by the entity id in the render state, so other players' models keep their
        // visibility.
        if (player == null || state.id != player.getId() || !InftyModules.isFirstPersonBodyEnabled()) {
            return;
        }

        // While any screen is open, all parts are shown.
        boolean firstPersonView = Minecraft.getInstance().options.getCameraType().isFirstPerson()
            && Minecraft.getInstance().gui.screen() == null;
        HumanoidModel<?> self = (HumanoidModel<?>) (Object) this;
        self.head.visible = !firstPersonView;
        self.hat.visible &= !firstPersonView;
        self.rightArm.visible = !firstPersonView;
        self.leftArm.visible = !firstPersonView;
        PlayerModel playerModel = (PlayerModel) (Object) this;
        // The hat and sleeves keep the skin customization setupAnim applied, and are hidden only
        // with the head and arms.
        playerModel.rightSleeve.visible &= self.rightArm.visible;
        playerModel.leftSleeve.visible &= self.leftArm.visible;
    }
}
