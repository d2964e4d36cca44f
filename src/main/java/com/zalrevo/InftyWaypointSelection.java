/*
 * Builds a waypoint from the blocks the player stands on while holding a key, N by default. tick
 * runs each client tick: a fresh click starts a selection, every held tick samples the standing
 * block, and release passes the collected blocks to WaypointManager.addSelection. An open screen,
 * a missing player or level, the feature being off, or a change of scope or dimension cancels the
 * selection. Positions collect in an ordered set capped at Waypoint.MAX_BLOCKS, and previewBlocks
 * returns an immutable copy that is refreshed after each change. All state is static, so there is
 * one selection at a time.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class InftyWaypointSelection {
    /**
     * Colours cycle by waypoint number.
     */
    private static final int[] DEFAULT_COLORS = {
        0x7788FF, 0x45C9B0, 0x63C863, 0xF0C14B, 0xF08B4B, 0xE85B68, 0xC678DD
    };
    /**
     * A LinkedHashSet drops repeated blocks but keeps them in path order.
     */
    private static final Set<BlockPos> ACTIVE_BLOCKS = new LinkedHashSet<>();
    /**
     * An immutable copy, so readers never see ACTIVE_BLOCKS change under them. It is empty when
     * idle.
     */
    private static List<BlockPos> previewSnapshot = List.of();
    private static KeyMapping createWaypointKey;
    private static boolean selecting;
    private static BlockPos lastSample;
    /**
     * Recorded at begin and compared every tick. Both are empty when no selection is active.
     */
    private static String selectionScope = "";
    private static String selectionDimension = "";

    private InftyWaypointSelection() {
    }

    public static void initialize(KeyMapping.Category category) {
        createWaypointKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.zalrevo.create_waypoint",
            GLFW.GLFW_KEY_N,
            category
        ));
        InftyModuleKeybinds.attach("Waypoints", createWaypointKey);
    }

    public static void tick(Minecraft minecraft) {
        if (createWaypointKey == null) {
            return;
        }
        // All queued clicks are drained, and any number of them counts as one start.
        boolean clicked = false;
        while (createWaypointKey.consumeClick()) {
            clicked = true;
        }
        // Clicks made while a screen is open or the feature is off are discarded along with any
        // selection in progress.
        if (minecraft == null || minecraft.player == null || minecraft.level == null
            || minecraft.gui.screen() != null
            || !WaypointManager.isEnabled()) {
            cancel();
            return;
        }

        String currentScope = WaypointManager.currentScopeId(minecraft);
        String currentDimension = WaypointManager.currentDimensionId(minecraft);
        if (selecting && (!selectionScope.equals(currentScope) || !selectionDimension.equals(currentDimension))) {
            cancel();
        }
        // A selection cancelled for a scope change can restart in the same tick if a click is
        // queued.
        if (!selecting && clicked) {
            begin(minecraft, currentScope, currentDimension);
        }
        if (!selecting) {
            return;
        }

        sample(WaypointManager.standingBlock(minecraft));
        // If the key is already up, finish runs in the same tick, so a quick tap makes a one-block
        // waypoint.
        if (!createWaypointKey.isDown()) {
            finish(minecraft);
        }
    }

    public static boolean isSelecting() {
        return selecting;
    }

    public static List<BlockPos> previewBlocks() {
        return previewSnapshot;
    }

    private static void begin(Minecraft minecraft, String scope, String dimension) {
        selecting = true;
        selectionScope = scope;
        selectionDimension = dimension;
        ACTIVE_BLOCKS.clear();
        lastSample = null;
        sample(WaypointManager.standingBlock(minecraft));
    }

    private static void sample(BlockPos position) {
        if (position == null || ACTIVE_BLOCKS.size() >= Waypoint.MAX_BLOCKS) {
            return;
        }
        // Stores a new BlockPos so that a mutable position passed in cannot change the stored
        // entry later.
        BlockPos immutable = new BlockPos(position.getX(), position.getY(), position.getZ());
        if (lastSample == null) {
            ACTIVE_BLOCKS.add(immutable);
            lastSample = immutable;
            refreshPreview();
            return;
        }
        int dx = immutable.getX() - lastSample.getX();
        int dy = immutable.getY() - lastSample.getY();
        int dz = immutable.getZ() - lastSample.getZ();
        // steps is the largest axis distance. From (0,64,0) to (3,64,1) there are 3 steps, which
        // add (1,64,0), (2,64,1) and (3,64,1), endpoint included.
        int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
        if (steps == 0) {
            return;
        }
        // Fill in every block along the straight line from the previous sample.
        for (int step = 1; step <= steps && ACTIVE_BLOCKS.size() < Waypoint.MAX_BLOCKS;
             step++) {
            double amount = step / (double) steps;
            ACTIVE_BLOCKS.add(new BlockPos(
                (int) Math.round(lastSample.getX() + dx * amount),
                (int) Math.round(lastSample.getY() + dy * amount),
                (int) Math.round(lastSample.getZ() + dz * amount)
            ));
        }
        // lastSample moves to the new block even when the cap cut the line short.
        lastSample = immutable;
        refreshPreview();
    }

    private static void finish(Minecraft minecraft) {
        List<BlockPos> blocks = new ArrayList<>(ACTIVE_BLOCKS);
        if (!blocks.isEmpty()) {
            // The number is the existing waypoint count plus one. With 8 waypoints it is 9, which
            // picks colour index 8 % 7 = 1.
            int number = WaypointManager.waypoints().size() + 1;
            int color = DEFAULT_COLORS[(number - 1) % DEFAULT_COLORS.length];
            Waypoint waypoint = WaypointManager.addSelection(
                "Waypoint " + number,
                blocks,
                selectionDimension,
                color,
                "minecraft:compass"
            );
            // The chat message is sent only when addSelection returned a waypoint.
            if (minecraft.player != null && waypoint != null) {
                String blockLabel = blocks.size() == 1 ? "1 block" : blocks.size() + " blocks";
                minecraft.player.sendSystemMessage(Component.literal(
                    "Created " + waypoint.name() + " (" + blockLabel + ")"
                ));
            }
        }
        // Cancel runs in every case, including an empty selection, so the next click starts fresh.
        cancel();
    }

    private static void cancel() {
        selecting = false;
        ACTIVE_BLOCKS.clear();
        previewSnapshot = List.of();
        lastSample = null;
        selectionScope = "";
        selectionDimension = "";
    }

    private static void refreshPreview() {
        previewSnapshot = List.copyOf(ACTIVE_BLOCKS);
    }
}
