/*
 * Adds a client-side chat command that sets or clears a custom name-box color for one username.
 * Brigadier parses a single-word username and then takes the rest of the line as the color. The
 * username is checked first. The color is then either a reset keyword or a six-digit hex value.
 * Each successful change goes to the nametags module, marks the config dirty and sends feedback.
 * Each failure sends an error and returns 0.
 */
package com.zalrevo;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

final class NametagColorCommands {
    private NametagColorCommands() {
    }

    static void register() {
        // The command tree is only added when the client command registration event fires, so
        // register() must run before that event does.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher
                .register(LiteralArgumentBuilder.<FabricClientCommandSource>literal("inftynametagcolor")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("username", StringArgumentType.word())
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("color", StringArgumentType.greedyString()).executes(context -> {
                                    String username = context.getArgument("username", String.class);
                                    String color = context.getArgument("color", String.class);
                                    // word() also lets through '-', '.' and '+', which this check
                                    // rejects, so only 1 to 16 ASCII letters, digits or
                                    // underscores pass.
                                    if (!username.matches("[A-Za-z0-9_]{1,16}")) {
                                        return error(context, "Invalid username");
                                    }
                                    // Either keyword, in any case, stores null, which removes the
                                    // override instead of setting a color.
                                    if (color.equalsIgnoreCase("reset") || color.equalsIgnoreCase("default")) {
                                        InftyModules.nametags().setUsernameBoxColor(username, null);
                                        InftyConfig.markDirty();
                                        feedback(context, "Reset name-box color for " + username);
                                        return 1;
                                    }
                                    // This returns null for anything that is not six hex digits,
                                    // optionally after one '#'.
                                    Integer parsed = parseColor(color);
                                    if (parsed == null) {
                                        return error(context, "Use a hex color such as #DB52FF, or reset");
                                    }
                                    InftyModules.nametags().setUsernameBoxColor(username, parsed);
                                    InftyConfig.markDirty();
                                    feedback(context,
                                            "Name-box color for " + username + " set to #" + String.format("%06X", parsed));
                                    return 1;
                                })))));
    }

    /**
     * Only one leading '#' is stripped. For example, "#db52ff" gives "db52ff", which parses to
     * 0xDB52FF (14373631), a 24-bit RGB value whose top byte is zero.
     */
    private static Integer parseColor(String raw) {
        try {
            String value = raw.startsWith("#") ? raw.substring(1) : raw;
            return value.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(value, 16) : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static void feedback(CommandContext<FabricClientCommandSource> context, String message) {
        context.getSource().sendFeedback(Component.literal(message));
    }

    /**
     * Returning 0 gives failures a different command result from the 1 returned on success.
     */
    private static int error(CommandContext<FabricClientCommandSource> context, String message) {
        context.getSource().sendError(Component.literal(message));
        return 0;
    }
}
