/*
 * Keeps the client's waypoint list and display settings in one shared WaypointSettings instance,
 * loads it from a JSON file in the Fabric config directory, and writes it back after edits settle.
 * Every mutating method ends in markDirty, which normalizes the settings and stamps the time. A
 * caller is expected to call flushIfDue regularly; the file is then written only once 450 ms have
 * passed with no further edit, or at once through saveNow. New waypoints are tagged with a scope
 * built from the singleplayer world folder or server address, and with the current dimension, both
 * read from the Minecraft client. Removals and clears also drop the matching state held by
 * InftyWaypoints.
 */
package com.zalrevo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WaypointManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZalreVo/Waypoints");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("zalrevo-waypoints.json");
    /**
     * Quiet period after the latest markDirty before flushIfDue writes, so edits at 0 ms and 300
     * ms produce one write at 750 ms or later rather than two.
     */
    private static final long SAVE_DELAY_MS = 450L;
    private static final WaypointSettings SETTINGS = new WaypointSettings();

    /**
     * Only a completed load or save clears dirty, so a failed write stays pending and the next
     * flushIfDue retries it.
     */
    private static boolean dirty;
    private static long dirtyAt;

    private WaypointManager() {
    }

    public static void initialize() {
        load();
    }

    /**
     * A missing file keeps the in-memory defaults. A file that fails to read or parse is logged
     * and leaves the current settings and dirty flag untouched.
     */
    public static synchronized void load() {
        if (!Files.isRegularFile(CONFIG_PATH)) {
            SETTINGS.normalize();
            dirty = false;
            return;
        }

        try {
            // An empty file parses to null, which copyFrom ignores, so the current values remain
            // and are then normalized.
            WaypointSettings loaded = GSON.fromJson(Files.readString(CONFIG_PATH, StandardCharsets.UTF_8), WaypointSettings.class);
            SETTINGS.copyFrom(loaded);
            SETTINGS.normalize();
            dirty = false;
        } catch (Exception exception) {
            LOGGER.error("Could not load {}", CONFIG_PATH, exception);
        }
    }

    public static WaypointSettings settings() {
        return SETTINGS;
    }

    public static boolean isEnabled() {
        return SETTINGS.enabled;
    }

    public static void setEnabled(boolean enabled) {
        if (SETTINGS.enabled == enabled) {
            return;
        }

        SETTINGS.enabled = enabled;
        // Turning the feature off also discards InftyWaypoints' state for every waypoint.
        if (!enabled) {
            InftyWaypoints.reset();
        }
        markDirty();
    }

    public static synchronized List<Waypoint> waypoints() {
        // Returns an immutable snapshot, so callers can iterate it while the stored list is
        // edited.
        return List.copyOf(SETTINGS.waypoints());
    }

    public static synchronized Optional<Waypoint> find(String id) {
        if (id == null) {
            return Optional.empty();
        }
        return SETTINGS.waypoints().stream().filter(waypoint -> id.equals(waypoint.id())).findFirst();
    }

    public static synchronized Waypoint add(String name, BlockPos position, String dimension, int color, String itemId) {
        return addSelection(name, List.of(position), dimension, color, itemId);
    }

    public static synchronized Waypoint addSelection(String name, Collection<BlockPos> blocks, String dimension, int color, String itemId) {
        // The scope is computed at creation time, which ties the waypoint to the world or server
        // that was open when it was added.
        Waypoint waypoint = Waypoint.create(name, blocks, currentScopeId(Minecraft.getInstance()), dimension, color, itemId);
        SETTINGS.add(waypoint);
        markDirty();
        return waypoint;
    }

    public static Waypoint addHere(String name, int color, String itemId) {
        Minecraft minecraft = Minecraft.getInstance();
        // Returns null with no player or level, so callers must handle a missing result.
        if (minecraft.player == null || minecraft.level == null) {
            return null;
        }
        return add(name, standingBlock(minecraft), currentDimensionId(minecraft), color, itemId);
    }

    public static Waypoint addTargetedBlock(String name, int color, String itemId) {
        Minecraft minecraft = Minecraft.getInstance();
        // Only a crosshair resting on a block yields a waypoint; aiming at air or an entity
        // returns null.
        if (minecraft.level == null
                || !(minecraft.hitResult instanceof BlockHitResult hit)
                || hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        return add(name, hit.getBlockPos(), currentDimensionId(minecraft), color, itemId);
    }

    public static BlockPos standingBlock(Minecraft minecraft) {
        // Falls back to BlockPos.ZERO with no client or player; otherwise it uses the block the
        // player stands on.
        return minecraft == null || minecraft.player == null ? BlockPos.ZERO : minecraft.player.getOnPos();
    }

    public static synchronized boolean remove(Waypoint waypoint) {
        if (waypoint == null) {
            return false;
        }
        // Matches first by equality and then by id, so a different instance carrying the same id
        // still removes the stored entry.
        boolean removed = SETTINGS.remove(waypoint);
        if (!removed) {
            removed = SETTINGS.remove(waypoint.id());
        }
        if (removed) {
            InftyWaypoints.forget(waypoint.id());
            markDirty();
        }
        return removed;
    }

    public static synchronized boolean remove(String id) {
        return remove(find(id).orElse(null));
    }

    public static synchronized void clear() {
        // An already empty list returns without marking dirty, so no write is scheduled.
        if (SETTINGS.waypoints().isEmpty()) {
            return;
        }
        // Iterates a copy because waypoints() is a view of the live list that SETTINGS.remove
        // changes, which would break the iteration.
        for (Waypoint waypoint : List.copyOf(SETTINGS.waypoints())) {
            SETTINGS.remove(waypoint);
        }
        InftyWaypoints.reset();
        markDirty();
    }

    public static synchronized void update(Waypoint waypoint) {
        Objects.requireNonNull(waypoint, "waypoint");
        waypoint.normalize();
        // A waypoint already stored under this id was edited in place and only needs saving; one
        // with an unknown id is appended.
        if (SETTINGS.waypoints().stream().noneMatch(existing -> existing.id().equals(waypoint.id()))) {
            SETTINGS.add(waypoint);
        }
        markDirty();
    }

    public static synchronized void toggleEnabled(Waypoint waypoint) {
        if (waypoint == null) {
            return;
        }
        waypoint.setEnabled(!waypoint.enabled());
        update(waypoint);
    }

    public static String currentDimensionId(Minecraft minecraft) {
        return minecraft != null && minecraft.level != null
                ? minecraft.level.dimension().identifier().toString()
                : "minecraft:overworld";
    }

    public static String currentScopeId(Minecraft minecraft) {
        if (minecraft == null) {
            return "global";
        }
        // A singleplayer world is keyed by its save folder name, so a world in folder "My World"
        // gives "singleplayer:My World". The level name is used only when the path has no file
        // name, and "world" when the result is blank.
        if (minecraft.hasSingleplayerServer() && minecraft.getSingleplayerServer() != null) {
            Path worldFolder = minecraft.getSingleplayerServer().getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
            Path fileName = worldFolder.getFileName();
            String worldName = fileName == null ? minecraft.getSingleplayerServer().getWorldData().getLevelName() : fileName.toString();
            if (worldName == null || worldName.isBlank()) {
                worldName = "world";
            }
            return "singleplayer:" + worldName.trim();
        }
        ServerData server = minecraft.getCurrentServer();
        // Servers are keyed by their trimmed, lower-cased address, so " Example.Host " and
        // "example.host" share one scope. With neither a local world nor a server, the scope is
        // "global".
        if (server != null && server.ip != null && !server.ip.isBlank()) {
            return "server:" + server.ip.trim().toLowerCase(Locale.ROOT);
        }
        return "global";
    }

    public static synchronized void markDirty() {
        // Normalizing on each mark means clamped values and de-duplicated ids are already in place
        // before the file is written.
        SETTINGS.normalize();
        dirty = true;
        dirtyAt = System.currentTimeMillis();
    }

    public static synchronized void flushIfDue() {
        if (dirty && System.currentTimeMillis() - dirtyAt >= SAVE_DELAY_MS) {
            saveNow();
        }
    }

    public static synchronized void saveNow() {
        if (!dirty) {
            return;
        }
        SETTINGS.normalize();
        // The JSON is written to a .tmp sibling and then moved over the target, so an interrupted
        // write leaves a complete old or new file. The plain move is the fallback where the file
        // system cannot move atomically.
        Path temporary = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(temporary, GSON.toJson(SETTINGS), StandardCharsets.UTF_8);
            try {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
            }
            dirty = false;
        } catch (IOException exception) {
            LOGGER.error("Could not save {}", CONFIG_PATH, exception);
        }
    }
}
