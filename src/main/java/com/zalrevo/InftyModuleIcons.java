/*
 * Draws a module's status badge inside a 16-pixel box on the module browser, and picks the item
 * shown on each module's card. draw packs opacity and saturation into the vertex color and passes
 * it, with one fixed texture, to a custom pipeline whose fragment shader reads those channels. The
 * pipeline and the icon are both built once, when the class loads.
 */
package com.zalrevo;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.BindGroupLayouts;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

final class InftyModuleIcons {
  private static final int ICON_BOX_SIZE = 16;
  /**
   * Pairs the vanilla position/texture/color vertex shader with the mod's own fragment shader,
   * blending translucently over quads; the color attribute is the channel draw uses to pass its
   * packed controls.
   */
  private static final RenderPipeline MODULE_ICON_PIPELINE =
      RenderPipeline.builder()
          .withLocation(id("pipeline/module_icon"))
          .withVertexShader(Identifier.withDefaultNamespace("core/position_tex_color"))
          .withFragmentShader(id("core/gui_module_icon"))
          .withBindGroupLayout(BindGroupLayouts.GLOBALS)
          .withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
          .withBindGroupLayout(BindGroupLayouts.SAMPLER0)
          .withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
          .withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
          .withPrimitiveTopology(PrimitiveTopology.QUADS)
          .build();

  /**
   * Samples a 4 by 4 source image and stretches it to 8 by 8, so draw offsets it by (16 - 8) / 2 =
   * 4 pixels on each axis to center it.
   */
  private static final ModuleIcon ENABLED_ICON = raw(id("textures/font/module_status.png"), 4, 4, 8, 8);

  private InftyModuleIcons() {
  }

  /**
   * True for every non-null name, including names that have no case in icon.
   */
  static boolean hasIcon(String module) {
    return module != null;
  }

  /**
   * The item drawn on a module's browser card: the item a module's own code is about where it names
   * one (the shield it tints, the default waypoint and highlight items, the first trail and the
   * first counted item), else the nether star of "All modules".
   */
  static Item icon(String module) {
    if (module == null) return Items.NETHER_STAR;
    return switch (module) {
      case "Shield Status" -> Items.SHIELD;
      case "Waypoints" -> Items.COMPASS;
      case "Inventory Highlights" -> Items.DIAMOND;
      case "Projectile Trails" -> Items.ARROW;
      case "Item Counter" -> Items.TOTEM_OF_UNDYING;
      default -> Items.NETHER_STAR;
    };
  }

  static void draw(GuiGraphicsExtractor graphics, String module, int boxX, int boxY, float saturation, float opacity) {
    ModuleIcon icon = ENABLED_ICON;
    // Opacity is clamped to 0..1 before scaling, so 0.5 gives round(127.5) = 128; any value that
    // rounds to 0 draws nothing.
    int alpha = Math.round(clamp(opacity) * 255.0F);
    if (icon == null || alpha <= 0) {
      return;
    }

    int saturationChannel = Math.round(clamp(saturation) * 255.0F);
    // Vertex color carries shader inputs: alpha in the top byte, saturation in the next.
    int shaderControls = alpha << 24 | saturationChannel << 16 | 0xFFFF;
    int x = boxX + (ICON_BOX_SIZE - icon.drawWidth()) / 2;
    int y = boxY + (ICON_BOX_SIZE - icon.drawHeight()) / 2;
    graphics.blit(MODULE_ICON_PIPELINE, icon.location(), x, y, 0.0F, 0.0F,
        icon.drawWidth(), icon.drawHeight(),
        icon.sourceWidth(), icon.sourceHeight(),
        icon.sourceWidth(), icon.sourceHeight(), shaderControls);
  }

  private static ModuleIcon raw(Identifier location, int sourceWidth, int sourceHeight, int drawWidth, int drawHeight) {
    return new ModuleIcon(location, sourceWidth, sourceHeight, drawWidth, drawHeight);
  }

  private static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath("zalrevo", path);
  }

  private static float clamp(float value) {
    return Math.max(0.0F, Math.min(1.0F, value));
  }

  private record ModuleIcon(
      Identifier location,
      int sourceWidth,
      int sourceHeight,
      int drawWidth,
      int drawHeight) {
  }
}
