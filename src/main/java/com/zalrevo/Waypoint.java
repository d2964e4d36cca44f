/*
 * Models a waypoint: an anchor block x/y/z, a dimension and a scope string, a colour, an item id,
 * display flags and an optional list of up to MAX_BLOCKS stored blocks that forms the selection.
 * Strings pass through normalizers, so ids become UUID strings, names and scopes are trimmed and
 * length-capped, and dimension and item ids are parsed identifiers. When blocks are stored, the
 * anchor is tied to the first one: setBlocks and normalize establish this, and setX/Y/Z move every
 * stored block along with the anchor. blocks(), center() and topY() are computed lazily and cached
 * until the geometry changes.
 */
package com.zalrevo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public final class Waypoint {
    /**
     * Upper bound on stored blocks; setBlocks and normalizeBlocks stop collecting once this many
     * distinct positions are kept and drop the rest.
     */
    public static final int MAX_BLOCKS = 4096;

    private static final String DEFAULT_DIMENSION = "minecraft:overworld";
    private static final String DEFAULT_SCOPE = "global";
    private static final String DEFAULT_ITEM = "minecraft:compass";
    private static final int DEFAULT_COLOR = 0x66B8FF;

    private String id;
    private String name;
    private String scope;
    private String dimension;
    private int x;
    private int y;
    private int z;
    private int color;
    private String itemId;
    private boolean enabled;
    private boolean showText;
    private boolean showDistance;
    private List<StoredBlock> blocks;
    /**
     * Derived geometry, excluded from serialization by transient and rebuilt on demand; NaN marks
     * topY as not yet computed.
     */
    private transient List<BlockPos> blockCache;
    private transient Vec3 centerCache;
    private transient double topYCache = Double.NaN;

    /**
     * Starts with no stored blocks, so blocks() falls back to the single anchor block at 0, 64, 0.
     */
    public Waypoint() {
        this.id = UUID.randomUUID().toString();
        this.name = "Waypoint";
        this.scope = DEFAULT_SCOPE;
        this.dimension = DEFAULT_DIMENSION;
        this.x = 0;
        this.y = 64;
        this.z = 0;
        this.color = DEFAULT_COLOR;
        this.itemId = DEFAULT_ITEM;
        this.enabled = true;
        this.showText = true;
        this.showDistance = true;
        this.blocks = null;
    }

    /**
     * Each argument is normalized and the colour masked to 24 bits, and the anchor becomes the
     * only stored block.
     */
    public Waypoint(String id, String name, String scope, String dimension, int x, int y, int z, int color, String itemId, boolean enabled) {
        this.id = normalizeId(id);
        this.name = normalizeName(name);
        this.scope = normalizeScope(scope);
        this.dimension = normalizeDimension(dimension);
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color & 0xFFFFFF;
        this.itemId = normalizeItemId(itemId);
        this.enabled = enabled;
        this.showText = true;
        this.showDistance = true;
        this.blocks = new ArrayList<>();
        this.blocks.add(new StoredBlock(x, y, z));
    }

    public static Waypoint create(String name, BlockPos pos, String scope, String dimension, int color, String itemId) {
        Objects.requireNonNull(pos, "position");
        return new Waypoint(UUID.randomUUID().toString(), name, scope, dimension, pos.getX(), pos.getY(), pos.getZ(), color, itemId, true);
    }

    public static Waypoint create(String name, Collection<BlockPos> positions, String scope, String dimension, int color, String itemId) {
        Objects.requireNonNull(positions, "positions");
        // The first non-null position becomes the anchor; an empty collection, or one holding only
        // nulls, throws.
        BlockPos anchor = positions.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("A waypoint selection cannot be empty"));
        Waypoint waypoint = create(name, anchor, scope, dimension, color, itemId);
        // setBlocks then moves the anchor to the first unique position, which is the same block
        // found above.
        waypoint.setBlocks(positions);
        return waypoint;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String dimension() {
        return dimension;
    }

    public String scope() {
        return scope;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int z() {
        return z;
    }

    public int color() {
        // Only the low 24 bits are returned, e.g. 0xFF66B8FF reads as 0x66B8FF.
        return color & 0xFFFFFF;
    }

    public String itemId() {
        return itemId;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean showText() {
        return showText;
    }

    public boolean showDistance() {
        return showDistance;
    }

    public BlockPos blockPos() {
        return new BlockPos(x, y, z);
    }

    /**
     * Builds an immutable list from the stored blocks and skips nulls; with no usable stored block
     * the list is the anchor alone. The result is cached, so callers get the same instance until
     * the geometry is invalidated.
     */
    public List<BlockPos> blocks() {
        if (blockCache != null) {
            return blockCache;
        }
        if (blocks == null || blocks.isEmpty()) {
            blockCache = List.of(blockPos());
            return blockCache;
        }
        List<BlockPos> result = new ArrayList<>(blocks.size());
        for (StoredBlock block : blocks) {
            if (block != null) {
                result.add(block.toBlockPos());
            }
        }
        blockCache = result.isEmpty() ? List.of(blockPos()) : List.copyOf(result);
        return blockCache;
    }

    public int blockCount() {
        return blocks().size();
    }

    public Vec3 center() {
        if (centerCache != null) {
            return centerCache;
        }
        List<BlockPos> positions = blocks();
        // Starting at the extreme int values lets the first position set every bound; blocks()
        // never returns an empty list, so the bounds are always replaced.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (BlockPos position : positions) {
            minX = Math.min(minX, position.getX());
            minY = Math.min(minY, position.getY());
            minZ = Math.min(minZ, position.getZ());
            maxX = Math.max(maxX, position.getX());
            maxY = Math.max(maxY, position.getY());
            maxZ = Math.max(maxZ, position.getZ());
        }
        // Centre of the bounding box of whole blocks, with max+1 as the far corner; long
        // arithmetic keeps the sum from overflowing. E.g. x from 10 to 12 gives (10+12+1)/2 =
        // 11.5, the middle of the three blocks.
        centerCache = new Vec3(
                ((long) minX + maxX + 1L) * 0.5D,
                ((long) minY + maxY + 1L) * 0.5D,
                ((long) minZ + maxZ + 1L) * 0.5D);
        return centerCache;
    }

    public double topY() {
        // NaN is not finite, so a cleared cache falls through to a recompute.
        if (Double.isFinite(topYCache)) {
            return topYCache;
        }
        int maximum = Integer.MIN_VALUE;
        for (BlockPos position : blocks()) {
            maximum = Math.max(maximum, position.getY());
        }
        // Top face of the highest block, e.g. a highest y of 70 gives 71.0.
        topYCache = maximum + 1.0D;
        return topYCache;
    }

    public void setName(String value) {
        this.name = normalizeName(value);
    }

    public void setDimension(String value) {
        this.dimension = normalizeDimension(value);
    }

    public void setScope(String value) {
        this.scope = normalizeScope(value);
    }

    public void setX(int value) {
        // Stored blocks shift by the same offset as the anchor, so the selection keeps its shape;
        // the difference is taken in long, e.g. x going from 10 to 15 shifts each block by 5.
        translateBlocks((long) value - this.x, 0L, 0L);
        this.x = value;
    }

    public void setY(int value) {
        translateBlocks(0L, (long) value - this.y, 0L);
        this.y = value;
    }

    public void setZ(int value) {
        translateBlocks(0L, 0L, (long) value - this.z);
        this.z = value;
    }

    public void setColor(int value) {
        this.color = value & 0xFFFFFF;
    }

    public void setItemId(String value) {
        this.itemId = normalizeItemId(value);
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setShowText(boolean value) {
        this.showText = value;
    }

    public void setShowDistance(boolean value) {
        this.showDistance = value;
    }

    public void setBlocks(Collection<BlockPos> positions) {
        invalidateGeometryCache();
        // LinkedHashSet drops duplicates but keeps first-seen order, and that order decides the
        // anchor. Each position is copied into a new BlockPos, so a mutable position passed in
        // cannot change the stored set later.
        Set<BlockPos> unique = new LinkedHashSet<>();
        if (positions != null) {
            for (BlockPos position : positions) {
                if (position == null) {
                    continue;
                }
                unique.add(new BlockPos(position.getX(), position.getY(), position.getZ()));
                if (unique.size() >= MAX_BLOCKS) {
                    break;
                }
            }
        }
        // An empty or all-null input keeps the current anchor as the single block.
        if (unique.isEmpty()) {
            unique.add(blockPos());
        }

        this.blocks = new ArrayList<>(unique.size());
        for (BlockPos position : unique) {
            this.blocks.add(new StoredBlock(position.getX(), position.getY(), position.getZ()));
        }

        // The anchor follows the selection by moving to the first kept position.
        BlockPos first = unique.iterator().next();
        this.x = first.getX();
        this.y = first.getY();
        this.z = first.getZ();
    }

    /**
     * Returns each field to the form the constructor and setters produce, then rebuilds the block
     * list around the anchor.
     */
    void normalize() {
        this.id = normalizeId(this.id);
        this.name = normalizeName(this.name);
        this.scope = normalizeScope(this.scope);
        this.dimension = normalizeDimension(this.dimension);
        this.color = this.color & 0xFFFFFF;
        this.itemId = normalizeItemId(this.itemId);
        normalizeBlocks();
    }

    // Deduplicates stored blocks and shifts them so the first one sits at x/y/z.
    private void normalizeBlocks() {
        invalidateGeometryCache();
        if (this.blocks == null || this.blocks.isEmpty()) {
            this.blocks = new ArrayList<>();
            this.blocks.add(new StoredBlock(this.x, this.y, this.z));
            return;
        }
        Set<BlockPos> unique = new LinkedHashSet<>();
        for (StoredBlock block : this.blocks) {
            if (block == null) {
                continue;
            }
            unique.add(block.toBlockPos());
            if (unique.size() >= MAX_BLOCKS) {
                break;
            }
        }
        if (unique.isEmpty()) {
            unique.add(blockPos());
        }
        BlockPos first = unique.iterator().next();
        // The whole deduplicated set moves rigidly: e.g. anchor 5,64,5 with first block 0,64,0
        // shifts every block by 5 on x and z. Sums beyond the int range stop at its limits.
        long translateX = (long) this.x - first.getX();
        long translateY = (long) this.y - first.getY();
        long translateZ = (long) this.z - first.getZ();
        this.blocks = new ArrayList<>(unique.size());
        for (BlockPos position : unique) {
            this.blocks.add(new StoredBlock(
                    saturatedAdd(position.getX(), translateX),
                    saturatedAdd(position.getY(), translateY),
                    saturatedAdd(position.getZ(), translateZ)));
        }
    }

    private void translateBlocks(long dx, long dy, long dz) {
        // A zero move leaves the caches valid, so nothing is invalidated. Without stored blocks
        // the caches hold the anchor block, so they are invalidated all the same.
        if (dx == 0L && dy == 0L && dz == 0L) {
            return;
        }
        invalidateGeometryCache();
        // With no stored list only the caches change, and blocks() then rebuilds from the new
        // anchor.
        if (this.blocks == null) {
            return;
        }
        for (StoredBlock block : this.blocks) {
            if (block != null) {
                block.x = saturatedAdd(block.x, dx);
                block.y = saturatedAdd(block.y, dy);
                block.z = saturatedAdd(block.z, dz);
            }
        }
    }

    private void invalidateGeometryCache() {
        this.blockCache = null;
        this.centerCache = null;
        this.topYCache = Double.NaN;
    }

    /**
     * Adds in long and clamps to the int range instead of wrapping, e.g. Integer.MAX_VALUE plus 1
     * stays Integer.MAX_VALUE.
     */
    private static int saturatedAdd(int value, long delta) {
        long result = (long) value + delta;
        if (result < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        if (result > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        return (int) result;
    }

    /**
     * A valid UUID string is kept in canonical form. Any other non-blank text becomes a name-based
     * UUID of its trimmed UTF-8 bytes, so the same text always yields the same id. Null or blank
     * text gets a random UUID.
     */
    private static String normalizeId(String value) {
        if (value == null || value.isBlank()) {
            return UUID.randomUUID().toString();
        }
        try {
            return UUID.fromString(value.trim()).toString();
        } catch (IllegalArgumentException ignored) {
            return UUID.nameUUIDFromBytes(value.trim().getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    /**
     * Blank names fall back to "Waypoint"; others are trimmed and cut to 64 characters.
     */
    private static String normalizeName(String value) {
        if (value == null || value.isBlank()) {
            return "Waypoint";
        }
        String trimmed = value.trim();
        return trimmed.length() > 64 ? trimmed.substring(0, 64) : trimmed;
    }

    /**
     * Anything Identifier.tryParse rejects falls back to the overworld id.
     */
    private static String normalizeDimension(String value) {
        Identifier identifier = Identifier.tryParse(value == null ? "" : value.trim());
        return identifier == null ? DEFAULT_DIMENSION : identifier.toString();
    }

    /**
     * Scopes are trimmed and capped at 256 characters; blank becomes global.
     */
    private static String normalizeScope(String value) {
        if (value == null || value.isBlank()) {
            return DEFAULT_SCOPE;
        }
        String trimmed = value.trim();
        return trimmed.length() > 256 ? trimmed.substring(0, 256) : trimmed;
    }

    /**
     * Unlike the dimension, a missing or unparsable item id becomes an empty string rather than
     * the compass default.
     */
    private static String normalizeItemId(String value) {
        if (value == null || value.isBlank()) {
            return "";
        }
        Identifier identifier = Identifier.tryParse(value.trim());
        return identifier == null ? "" : identifier.toString();
    }

    /**
     * Mutable x/y/z triple: translateBlocks edits it in place, while toBlockPos hands out a new
     * BlockPos on each call.
     */
    private static final class StoredBlock {
        private int x;
        private int y;
        private int z;

        private StoredBlock() {
        }

        private StoredBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private BlockPos toBlockPos() {
            return new BlockPos(x, y, z);
        }
    }
}
