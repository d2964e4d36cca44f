/*
 * Rebuilds PlayerSkin records with cosmetic cape and elytra textures swapped in, keeping the
 * original secure flag. apply forces the bundled Infty cape and elytra. applyLocal uses the
 * account texture chosen in InftyCapeManager and falls back to the Infty pair when none is chosen.
 * applyRemote does the same with a caller-supplied cape texture and can also replace the body
 * texture and model. Each method returns null for a null skin.
 */
package com.zalrevo;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public final class InftyCosmetics {
    public static final Identifier CAPE = Identifier.fromNamespaceAndPath("zalrevo", "textures/cosmetics/cape.png");
    public static final Identifier ELYTRA = Identifier.fromNamespaceAndPath("zalrevo", "textures/cosmetics/cape_elytra.png");
    /**
     * The first argument is the asset's own id and the second is the PNG path declared above, so
     * the two strings differ.
     */
    private static final ClientAsset.ResourceTexture CAPE_ASSET = new ClientAsset.ResourceTexture(
            Identifier.fromNamespaceAndPath("zalrevo", "cosmetics/cape"), CAPE);
    private static final ClientAsset.ResourceTexture ELYTRA_ASSET = new ClientAsset.ResourceTexture(
            Identifier.fromNamespaceAndPath("zalrevo", "cosmetics/cape_elytra"), ELYTRA);

    private InftyCosmetics() {
    }

    public static PlayerSkin apply(PlayerSkin original) {
        if (original == null) {
            return null;
        }

        return new PlayerSkin(original.body(), CAPE_ASSET, ELYTRA_ASSET, original.model(), original.secure());
    }

    public static PlayerSkin applyLocal(PlayerSkin original) {
        if (original == null) {
            return null;
        }

        ClientAsset.Texture body = original.body();
        PlayerModelType model = original.model();
        Identifier selected = InftyCapeManager.selectedAccountTexture();
        if (selected == null) {
            return new PlayerSkin(body, CAPE_ASSET, ELYTRA_ASSET, model, original.secure());
        }

        // A chosen account cape keeps the skin's original elytra instead of the Infty elytra, so
        // only the cape changes.
        ClientAsset.ResourceTexture cape = new ClientAsset.ResourceTexture(
                Identifier.fromNamespaceAndPath("zalrevo", "cosmetics/selected_account"), selected);
        return new PlayerSkin(body, cape, original.elytra(), model, original.secure());
    }

    public static PlayerSkin applyRemote(PlayerSkin original, Identifier selected, Identifier skin, boolean slim) {
        if (original == null) {
            return null;
        }

        ClientAsset.Texture body = skin == null ? original.body()
                : new ClientAsset.ResourceTexture(
                Identifier.fromNamespaceAndPath("zalrevo", "cosmetics/remote_skin"), skin);
        // The slim flag matters only when a replacement skin is given; with skin null the original
        // model is kept even if slim is true.
        PlayerModelType model = skin == null ? original.model() : slim ? PlayerModelType.SLIM : PlayerModelType.WIDE;

        if (selected == null) {
            return new PlayerSkin(body, CAPE_ASSET, ELYTRA_ASSET, model, original.secure());
        }

        ClientAsset.ResourceTexture cape = new ClientAsset.ResourceTexture(
                Identifier.fromNamespaceAndPath("zalrevo", "cosmetics/remote_selected"), selected);
        return new PlayerSkin(body, cape, original.elytra(), model, original.secure());
    }
}
