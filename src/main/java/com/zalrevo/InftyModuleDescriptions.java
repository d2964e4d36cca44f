/*
 * Maps a module's display name to the one-line description shown for it. Lookup is an exact string
 * switch. Every name that is not listed, including misspelled ones, gets the generic singleplayer
 * description from the default branch.
 */
package com.zalrevo;

final class InftyModuleDescriptions {
    private InftyModuleDescriptions() {
    }

    /**
     * A null module name makes the string switch throw a NullPointerException, so callers must
     * pass a non-null name.
     */
    static String get(String module) {
        // Matching is exact and case-sensitive, so a module's name must equal one of these keys
        // character for character, spacing and slashes included, to get its own text.
        return switch (module) {
            case "Auto Sprint" -> "Automatic sprint with movement and hunger controls";
            case "Toggle Sneak" -> "Latch sneak with configurable movement safety";
            case "Free Look" -> "Look around without changing movement direction";
            case "First Person Body" -> "Render your body naturally in first person";
            case "Bloom" -> "Cinematic lighting, bloom and atmosphere controls";
            case "Fullbright" -> "Client-side brightness and optional NVG overlay";
            case "No Fog" -> "Control water, lava and dimension fog";
            case "Zoom" -> "Smooth configurable camera zoom";
            case "Motion Blur" -> "Camera and movement-based motion blur";
            case "Smart Culling" -> "Conservative hidden-object rendering optimization";
            case "Self Particles" -> "Choose which particles can appear on yourself";
            case "Waypoints" -> "World markers, connected highlights and beams";
            case "Hitboxes" -> "Highly configurable entity hitbox visualization";
            case "Block Outline" -> "Customize the targeted block outline";
            case "Projectile Trails" -> "Smooth trails for selected projectile types";
            case "Cape Cloth Simulation" -> "Client-side spring cloth physics for player capes";
            case "Coordinates HUD" -> "Position and facing information";
            case "FPS HUD" -> "FPS, frame-time and performance display";
            case "Keystrokes HUD" -> "Responsive movement-key and CPS display";
            case "Potion Effects HUD" -> "Compact active-effect information";
            case "Item Counter" -> "Count the held item across your inventory";
            case "Armor Status" -> "Armor durability with vanilla-style bars";
            case "Biome / Light HUD" -> "Biome, light level and world time";
            case "Block Information" -> "Details about the block you are looking at";
            case "Ping / Server HUD" -> "Connection and server performance details";
            case "Nametags" -> "Readable player and optional mob nametags";
            case "Health Indicator" -> "Health values beside entity names";
            case "Crosshair" -> "Editable crosshair with target feedback";
            case "Attack Indicator" -> "Extended progress and cooldown indicator";
            case "Inventory HUD" -> "Three-row inventory and hotbar display";
            case "CPS HUD" -> "Left and right clicks per second";
            case "Inventory Highlights" -> "Per-item inventory slot highlighting rules";
            case "Durability Warning" -> "Custom warnings before equipment breaks";
            case "Kill Effects" -> "Kill sounds and textured notifications";
            // This key equals InftyShieldStatus.MODULE; renaming either breaks the match and
            // silently falls back to the default text.
            case "Shield Status" -> "Red/green held-shield overlay for stunned and ready shields";
            case "Chat Enhancements" -> "Timestamps, mentions and message backgrounds";
            case "Screenshot Manager" -> "Clean captures and screenshot shortcuts";
            // Reached for any unlisted name, so a new module shows this text until a case is
            // added.
            default -> "Singleplayer-only control with persistent settings";
        };
    }
}
