/*
 * Registers the client-side /inftyhighlight command with four subcommands, add, remove, color and
 * gradient, which edit highlight rules keyed by item registry id. Each handler checks the item
 * against the item registry and changes InftyModules.inventoryHighlights(). It then calls
 * InftyConfig.markDirty() and sends feedback, returning 1 on success or 0 after an error message.
 * The color and gradient subcommands create a missing rule through addOrGet before editing it.
 */
package com.zalrevo;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

final class InventoryHighlightsCommands {
    /**
     * A colour is read up to the next space, so the leading '#' that color accepts can be typed;
     * word() stops at it.
     */
    private static final ArgumentType<String> COLOR = reader -> {
        // This reader never fails: it takes everything up to a space or the end of input, so
        // "#28d7e5" arrives intact. All validation is left to color().
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

    private InventoryHighlightsCommands() {
    }

    static void register() {
        // The tree is added through the command registration event, so the commands appear only
        // when that event fires after register() has run.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, commandBuildContext) -> dispatcher.register(LiteralArgumentBuilder.<FabricClientCommandSource>literal("inftyhighlight")
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("add")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, Identifier>argument("item", IdentifierArgument.id())
                                .executes(context -> {
                                    // item() returns null for any id the item registry does not
                                    // contain.
                                    String item = item(context.getArgument("item", Identifier.class));
                                    if (item == null) return error(context, "Unknown item");
                                    InftyModules.inventoryHighlights().addOrGet(item);
                                    InftyConfig.markDirty();
                                    feedback(context, "Highlight added: " + item);
                                    return 1;
                                })))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("remove")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, Identifier>argument("item", IdentifierArgument.id())
                                .executes(context -> {
                                    String item = item(context.getArgument("item", Identifier.class));
                                    // A rule that was never added and an unknown item lead to the
                                    // same error message.
                                    if (item == null || !InftyModules.inventoryHighlights().remove(item)) return error(context, "No highlight for that item");
                                    InftyConfig.markDirty();
                                    feedback(context, "Highlight removed: " + item);
                                    return 1;
                                })))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("color")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, Identifier>argument("item", IdentifierArgument.id())
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("primary", COLOR)
                                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, String>argument("secondary", COLOR)
                                                .executes(context -> {
                                                    String item = item(context.getArgument("item", Identifier.class));
                                                    Integer primary = color(StringArgumentType.getString(context, "primary"));
                                                    Integer secondary = color(StringArgumentType.getString(context, "secondary"));
                                                    if (item == null || primary == null || secondary == null) return error(context, "Use hex colors, for example 28d7e5 4e5bff");
                                                    InventoryHighlightsSettings.Rule rule = InftyModules.inventoryHighlights().addOrGet(item);
                                                    // OR-ing in 0x80000000 fixes the alpha at 0x80,
                                                    // about half opacity. For example, "#28d7e5" becomes
                                                    // 0x8028D7E5.
                                                    rule.primaryColor = 0x80000000 | primary;
                                                    rule.secondaryColor = 0x80000000 | secondary;
                                                    InftyConfig.markDirty();
                                                    feedback(context, "Highlight colors updated: " + item);
                                                    return 1;
                                                })))))
                .then(LiteralArgumentBuilder.<FabricClientCommandSource>literal("gradient")
                        .then(RequiredArgumentBuilder.<FabricClientCommandSource, Identifier>argument("item", IdentifierArgument.id())
                                .then(RequiredArgumentBuilder.<FabricClientCommandSource, Boolean>argument("enabled", BoolArgumentType.bool())
                                        .executes(context -> {
                                            String item = item(context.getArgument("item", Identifier.class));
                                            if (item == null) return error(context, "Unknown item");
                                            // A rule is created if needed, then only its gradient
                                            // flag changes.
                                            InftyModules.inventoryHighlights().addOrGet(item).gradient = BoolArgumentType.getBool(context, "enabled");
                                            InftyConfig.markDirty();
                                            feedback(context, "Gradient updated: " + item);
                                            return 1;
                                        }))))));
    }

    private static String item(Identifier id) {
        return BuiltInRegistries.ITEM.containsKey(id) ? id.toString() : null;
    }

    /**
     * One leading '#' is stripped, and exactly six hex digits are required. "4e5bff" gives
     * 0x4E5BFF, while "#fff" and an empty string give null.
     */
    private static Integer color(String value) {
        try {
            String hex = value.startsWith("#") ? value.substring(1) : value;
            return hex.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(hex, 16) : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static void feedback(CommandContext<FabricClientCommandSource> context, String message) {
        context.getSource().sendFeedback(Component.literal(message));
    }

    /**
     * Returning 0 marks the command as having failed after the error message is shown.
     */
    private static int error(CommandContext<FabricClientCommandSource> context, String message) {
        context.getSource().sendError(Component.literal(message));
        return 0;
    }
}
