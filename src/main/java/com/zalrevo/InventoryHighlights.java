/*
 * Tints the 16×16 area of an inventory slot while the inventory-highlights module is on and a rule
 * exists for the slot item's registry id. It draws a gradient between the rule's two colours when
 * the rule's gradient flag is set, and a flat fill in the primary colour otherwise.
 */
package com.zalrevo;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.Slot;

public final class InventoryHighlights {
    private InventoryHighlights() {
    }

    public static void draw(GuiGraphicsExtractor graphics, Slot slot, int left, int top) {
        if (!InftyModules.isInventoryHighlightsEnabled() || slot == null || !slot.hasItem()) {
            return;
        }
        // An item without a registry key is looked up as null; when no rule is found, nothing is
        // drawn.
        Identifier id = BuiltInRegistries.ITEM.getKey(slot.getItem().getItem());
        InventoryHighlightsSettings.Rule rule = InftyModules.inventoryHighlights().ruleFor(id == null ? null : id.toString());
        if (rule == null) {
            return;
        }
        int x = slot.x;
        int y = slot.y;
        if (rule.gradient) {
            graphics.fillGradient(x, y, x + 16, y + 16, rule.primaryColor, rule.secondaryColor);
        } else {
            graphics.fill(x, y, x + 16, y + 16, rule.primaryColor);
        }
    }
}
