/*
 * Lets a key, Caps Lock by default, latch sneaking on and off. onKey flips the active flag in
 * InftyModules on a press, but only while the module is enabled and no text entry is in use.
 * shouldForceSneak reports the vanilla sneak mapping as held while the latch is on. onKey and tick
 * do nothing until initialize has registered the mapping.
 */
package com.zalrevo;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractSignEditScreen;
import net.minecraft.client.gui.screens.inventory.BookEditScreen;
import net.minecraft.client.input.KeyEvent;
import org.lwjgl.glfw.GLFW;

public final class InftyToggleSneak {
    private static KeyMapping toggleKey;

    private InftyToggleSneak() {
    }

    public static void initialize(KeyMapping.Category category) {
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.zalrevo.toggle_sneak",
            GLFW.GLFW_KEY_CAPS_LOCK,
            category
        ));
        InftyModuleKeybinds.attach("Toggle Sneak", toggleKey);
    }

    /**
     * Only GLFW_PRESS counts, so key repeat and release never toggle again while the key is held.
     */
    public static void onKey(int action, KeyEvent event) {
        if (action != GLFW.GLFW_PRESS || toggleKey == null || !InftyModules.isToggleSneakEnabled()
            || !toggleKey.matches(event)) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || isTyping(minecraft.gui.screen())) {
            return;
        }

        InftyModules.setToggleSneakActive(!InftyModules.isToggleSneakActive());
    }

    public static void tick() {
        if (toggleKey == null) {
            return;
        }
        // Emptying the queue keeps clicks from piling up in the mapping.
        while (toggleKey.consumeClick()) {
            // Drain queued clicks; toggling is handled in onKey.
        }
    }

    /**
     * Returns true only when this mapping is the options' keyShift instance, compared by identity.
     */
    public static boolean shouldForceSneak(KeyMapping mapping) {
        if (!InftyModules.isToggleSneakEnabled() || !InftyModules.isToggleSneakActive()) {
            return false;
        }
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null && minecraft.options != null && mapping == minecraft.options.keyShift;
    }

    /**
     * Counts as typing when one of these is open: chat, a sign or book editor, or the waypoints
     * screen editing text. A focused single-line or multi-line edit box on any screen also counts.
     * With no screen open, typing is false.
     */
    private static boolean isTyping(Screen screen) {
        if (screen == null) {
            return false;
        }
        if (screen instanceof ChatScreen
            || screen instanceof AbstractSignEditScreen
            || screen instanceof BookEditScreen) {
            return true;
        }
        if (screen instanceof InftyWaypointsScreen waypointsScreen && waypointsScreen.isEditingText()) {
            return true;
        }
        GuiEventListener focused = screen.getFocused();
        return focused instanceof EditBox || focused instanceof MultiLineEditBox;
    }
}
