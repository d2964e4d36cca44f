package com.zalrevo;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's menu, opened with Right Shift, and the registry of module names. The menu key's
 * instance leads into the module browser, which keeps an instance of its own as the model of its
 * cards; configuration gives each module's settings.
 */
public class ZalreVoScreen extends Screen {
	/**
	 * Module name to browser category, grouped by category. Built without touching Minecraft,
	 * because moduleNames runs during client init.
	 */
	private static final Map<String, String> MODULES = new LinkedHashMap<>();

	static {
		// A name given twice would keep its first position but take the later category.
		category("Player", "Auto Sprint", "Toggle Sneak", "Free Look", "First Person Body");
		category("Visual", "Bloom", "Fullbright", "No Fog", "Zoom", "Motion Blur", "Smart Culling",
				"Self Particles", "Block Outline", "Projectile Trails", "Cape Cloth Simulation", "Nametags");
		category("HUD", "Coordinates HUD", "FPS HUD", "Inventory HUD", "CPS HUD", "Durability Warning",
				"Keystrokes HUD", "Potion Effects HUD", "Item Counter", "Armor Status", "Biome / Light HUD",
				"Block Information", "Ping / Server HUD");
		category("Combat", "Hitboxes", "Health Indicator", "Crosshair", "Attack Indicator", "Kill Effects",
				"Shield Status");
		category("Utility", "Waypoints", "Inventory Highlights", "Chat Enhancements", "Screenshot Manager");
		category("Singleplayer (Cheats)", InftySingleplayerCheats.MODULES);
	}

	/**
	 * One module card of the browser.
	 */
	public record BrowserModule(String name, String category, boolean enabled) {
	}

	public ZalreVoScreen() {
		super(Component.literal("ZalreVo"));
	}

	/**
	 * Lets ModuleSettings carry the module name as its title.
	 */
	private ZalreVoScreen(Component title) {
		super(title);
	}

	private static void category(String category, String... modules) {
		for (String module : modules) MODULES.put(module, category);
	}

	/**
	 * The 37 modules InftyModuleDescriptions describes, then the 20 singleplayer cheats.
	 */
	public static List<String> moduleNames() {
		// A copy, so the list never changes after it is returned and callers cannot alter the
		// registry.
		return Collections.unmodifiableList(new ArrayList<>(MODULES.keySet()));
	}

	/**
	 * The browser is opened here, not in the constructor or a field: the browser builds a
	 * ZalreVoScreen itself, so building it eagerly would recurse.
	 */
	@Override
	protected void init() {
		// The menu instance is replaced as soon as it initialises, so it is never shown itself.
		this.minecraft.gui.setScreen(new InftyBrowserScreen());
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	/**
	 * A fresh snapshot on every call, in registry order.
	 */
	public List<BrowserModule> browserModules() {
		List<BrowserModule> modules = new ArrayList<>(MODULES.size());
		// isEnabled is read per module at call time, so each snapshot shows the current switches.
		MODULES.forEach((name, category) -> modules.add(new BrowserModule(name, category, isEnabled(name))));
		return modules;
	}

	/**
	 * Names outside the registry are ignored, so they never reach the InftyExtras store.
	 */
	public void toggleBrowserModule(String name) {
		if (MODULES.containsKey(name)) setEnabled(name, !isEnabled(name));
	}

	/**
	 * The store InftyModuleKeybinds toggles, plus the two modules whose keys are attached by their
	 * own classes and so are not routed there.
	 */
	private static boolean isEnabled(String name) {
		return switch (name) {
			case "Toggle Sneak" -> InftyModules.isToggleSneakEnabled();
			case "Waypoints" -> WaypointManager.isEnabled();
			default -> InftyModuleKeybinds.isEnabled(name);
		};
	}

	private static void setEnabled(String name, boolean enabled) {
		switch (name) {
			case "Toggle Sneak" -> InftyModules.setToggleSneakEnabled(enabled);
			case "Waypoints" -> WaypointManager.setEnabled(enabled);
			default -> InftyModuleKeybinds.setEnabled(name, enabled);
		}
	}

	/**
	 * Never null: Waypoints has its own screen, every other module gets a settings page.
	 */
	public static Screen configuration(String name, Screen parent) {
		return "Waypoints".equals(name) ? new InftyWaypointsScreen(parent) : new ModuleSettings(name, parent);
	}

	/**
	 * One module's page: its switch, key and reset, then the InftySimpleModuleConfig rows, split
	 * into a general and an appearance group at appearanceStart, in a scrolling list. Drawn in a
	 * space scaled by configScale, as the browser's is by uiScale. The built-in setters of
	 * InftySimpleModuleConfig write fields without marking the config dirty, so every edit here
	 * marks it; closing saves and returns to the parent.
	 */
	private static final class ModuleSettings extends ZalreVoScreen {
		/**
		 * Row height, group heading height and slider track width, in the scaled space of the
		 * page.
		 */
		private static final int ROW = 22, HEADER = 18, TRACK = 136;
		private final String module;
		private final Screen parent;
		private final int count, appearance;
		private final Runnable reset;
		private float scale = 1f, scroll;
		private int x, y, w, h, top, bottom, controlX, draggingSlider = -1;
		private boolean listening;

		private ModuleSettings(String module, Screen parent) {
			super(Component.literal(module));
			this.module = module;
			this.parent = parent;
			// Row 0 is never listed: the rows shown are 1..count-1, so a count of 1 or less leaves
			// the list empty.
			this.count = InftySimpleModuleConfig.settingCount(module);
			// With appearanceStart at 1 (or past the last row) there is one group only.
			int start = InftySimpleModuleConfig.appearanceStart(module);
			// -1 means no split; rowY and the headings check for a positive value.
			this.appearance = start > 1 && start < count ? start : -1;
			this.reset = reset(module);
		}

		private static Runnable reset(String module) {
			return switch (module) {
				// The receiver of each method reference is evaluated here, so reset acts on the
				// settings object current when the page is built.
				case "First Person Body" -> InftyModules.firstPersonBody()::resetDefaults;
				case "Coordinates HUD" -> InftyModules.coordinatesHud()::resetDefaults;
				case "FPS HUD" -> InftyModules.fpsHud()::resetDefaults;
				case "Inventory HUD" -> InftyModules.inventoryHud()::resetDefaults;
				case "CPS HUD" -> InftyModules.cpsHud()::resetDefaults;
				case "Durability Warning" -> InftyModules.durabilityHud()::resetDefaults;
				case "Hitboxes" -> InftyModules.hitboxes()::resetDefaults;
				case "Block Outline" -> InftyModules.blockOutline()::resetDefaults;
				// Settings in InftyModules with no resetDefaults, or no settings at all.
				case "Nametags", "Health Indicator", "Crosshair", "Attack Indicator", "Bloom", "No Fog", "Auto Sprint",
						"Toggle Sneak", "Inventory Highlights" -> null;
				// Fullbright's goggles row is stored in InftyModules, not InftyExtras.
				default -> () -> {
					InftyExtras.resetSettings(module);
					// Goggles come back on only after the InftyExtras defaults are restored.
					if ("Fullbright".equals(module)) InftyModules.setNvgEnabled(true);
				};
			};
		}

		/**
		 * Replaces the menu's step into the browser: the page has no widgets and lays itself out on
		 * every frame and event.
		 */
		@Override
		protected void init() {
		}

		/**
		 * Capped like the browser's scale, so the 520x320 design still fits the window.
		 */
		private void layout() {
			// E.g. a 1040x640 window caps the scale at 2, so the 520x320 design fills it; the
			// scale never drops below 0.1.
			scale = Math.max(0.1f, Math.min(InftyUiResolution.renderScale(this.minecraft) * InftyConfig.configScale(), Math.min(this.width / 520f, this.height / 320f)));
			// Width and height in scaled units, the space everything below is laid out in.
			int cw = Math.round(this.width / scale), ch = Math.round(this.height / scale);
			// The panel is at most 520x400, keeps at least 14 units free on each side and is
			// centred.
			w = Math.min(520, cw - 28); h = Math.min(400, ch - 28); x = (cw - w) / 2; y = (ch - h) / 2;
			// The list runs from 84 below the panel top to 12 above its bottom; controls start 236
			// from the right edge.
			top = y + 84; bottom = y + h - 12; controlX = x + w - 236;
			// Clamped on every layout, so a resize that shortens the content never leaves the list
			// scrolled past its end.
			scroll = Math.clamp(scroll, 0, maxScroll());
		}

		/**
		 * rowY(count) is where a row after the last would start; adding the scroll back gives the
		 * unscrolled end, and anything past bottom can be scrolled.
		 */
		private int maxScroll() { return count > 1 ? Math.max(0, rowY(count) + Math.round(scroll) - bottom) : 0; }
		/**
		 * E.g. with appearance 3 and no scroll, row 3 starts at top + 18 + 2 * 22 + 18 = top + 80.
		 */
		private int rowY(int index) { return top + HEADER + (index - 1) * ROW + (appearance > 0 && index >= appearance ? HEADER : 0) - Math.round(scroll); }
		private void edited() { InftyConfig.markDirty(); InftyTheme.click(); }

		@Override
		public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
			layout();
			// The mouse is brought into the scaled space so hit tests match the drawn positions.
			int mx = Math.round(mouseX / scale), my = Math.round(mouseY / scale);
			InftyTitleBackground.draw(g, mouseX, mouseY);
			g.fill(0, 0, this.width, this.height, 0xB8000000);
			// popMatrix sits in finally so an exception while drawing cannot leave the scale on
			// the pose stack.
			g.pose().pushMatrix(); g.pose().scale(scale);
			try {
				InftyUiAssets.mainBackground(g, x, y, w, h, -1);
				InftyUiAssets.close(g, x + w - 29, y + 9, 22, InftyTheme.hit(mx, my, x + w - 29, y + 9, 22, 22), -1);
				InftyTheme.logo(g, x + 12, y + 3, 28, InftyTheme.TEXT);
				InftyTheme.text(g, font, module.toUpperCase(Locale.ROOT), x + 46, y + 13, InftyTheme.TEXT, false);
				InftyTheme.text(g, font, InftyTheme.fit(font, InftyModuleDescriptions.get(module), w - 32), x + 16, y + 34, InftyTheme.MUTED, false);
				boolean enabled = isEnabled(module);
				// The widths 112, 220 and 96 passed here must match the rectangles in
				// mouseClicked.
				button(g, x + 16, 112, "ENABLED: " + (enabled ? "ON" : "OFF"), enabled, mx, my);
				if (InftyModuleKeybinds.hasBinding(module)) button(g, x + 136, 220, InftyModuleKeybinds.actionLabel(module) + ": " + (listening ? "press a key..." : InftyModuleKeybinds.displayName(module)), listening, mx, my);
				if (reset != null) button(g, x + w - 112, 96, "RESET", false, mx, my);
				if (count <= 1) InftyTheme.text(g, font, "No further settings for this module.", x + 16, top + 6, InftyTheme.MUTED, false);
				// Rows are clipped to the list area, so partly scrolled rows are cut at its edges.
				g.enableScissor(x + 8, top, x + w - 8, bottom);
				for (int i = 1; i < count; i++) {
					int ry = rowY(i);
					// A heading is drawn only when it lies wholly inside the list area.
					if ((i == 1 || i == appearance) && ry - HEADER >= top && ry <= bottom) InftyTheme.text(g, font, appearance < 0 ? "SETTINGS" : i == 1 ? "GENERAL" : "APPEARANCE", x + 16, ry - HEADER + 6, InftyTheme.MUTED, false);
					// Rows wholly above or below the list area are skipped.
					if (ry + ROW <= top || ry >= bottom) continue;
					// The mouse must also be inside the list area, since a row cut by the scissor
					// can extend under the header.
					if (InftyTheme.hit(mx, my, x + 8, ry, w - 16, ROW) && my >= top && my < bottom) InftyTheme.round(g, x + 8, ry, w - 16, ROW, 4, InftyTheme.CARD);
					InftyTheme.text(g, font, InftyTheme.fit(font, InftySimpleModuleConfig.label(module, i), controlX - x - 24), x + 16, ry + 7, InftyTheme.TEXT, false);
					if (InftySimpleModuleConfig.isToggle(module, i)) {
						boolean on = InftySimpleModuleConfig.toggleValue(module, i);
						InftyUiAssets.moduleButton(g, x + w - 68, ry + 2, 52, 18, false, on ? 0xFFE7E7E7 : -1);
						InftyTheme.centeredText(g, font, on ? "ON" : "OFF", x + w - 42, ry + 7, on ? InftyTheme.TEXT : InftyTheme.MUTED);
					} else {
						int fill = Math.round(TRACK * InftySimpleModuleConfig.sliderNormalized(module, i));
						g.fill(controlX, ry + 9, controlX + TRACK, ry + 13, 0xFF303238);
						g.fill(controlX, ry + 9, controlX + fill, ry + 13, InftyTheme.ACCENT);
						g.fill(controlX + fill - 4, ry + 6, controlX + fill + 4, ry + 16, 0xFFE5E6E8);
						String value = InftySimpleModuleConfig.sliderText(module, i);
						InftyTheme.text(g, font, value, x + w - 16 - InftyFont.width(font, value), ry + 7, InftyTheme.MUTED, false);
					}
				}
				g.disableScissor();
				if (maxScroll() > 0) {
					// The thumb shrinks with the hidden length: a 200 high viewport with 100 to
					// scroll gives 200 * 200 / 300 = 133, never less than 20.
					int viewport = bottom - top, thumb = Math.max(20, viewport * viewport / (viewport + maxScroll()));
					InftyUiAssets.scroller(g, x + w - 12, top + Math.round(scroll / maxScroll() * (viewport - thumb)), 6, thumb, -1);
				}
			} finally {
				g.pose().popMatrix();
			}
		}

		/**
		 * The buttons of the top bar: one row, 24 high, at y + 50.
		 */
		private void button(GuiGraphicsExtractor g, int bx, int bw, String label, boolean active, int mx, int my) {
			InftyUiAssets.moduleButton(g, bx, y + 50, bw, 24, InftyTheme.hit(mx, my, bx, y + 50, bw, 24), active ? 0xFFE7E7E7 : -1);
			InftyTheme.centeredText(g, font, InftyTheme.fit(font, label, bw - 8), bx + bw / 2, y + 58, InftyTheme.TEXT);
		}

		@Override
		public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
			// Non-left clicks are declined so the parent class can see them.
			if (event.button() != 0) return false;
			layout();
			double mx = event.x() / scale, my = event.y() / scale;
			// Any click ends a wait for a key; only a click on the key button starts one.
			boolean wasListening = listening;
			listening = false;
			if (InftyTheme.hit(mx, my, x + w - 29, y + 9, 22, 22)) { InftyTheme.click(); onClose(); return true; }
			// The rectangle matches the ENABLED button drawn at x + 16, 112 wide.
			if (InftyTheme.hit(mx, my, x + 16, y + 50, 112, 24)) { setEnabled(module, !isEnabled(module)); edited(); return true; }
			// Toggled from the state before this click, so a second click on the key button
			// cancels the wait.
			if (InftyModuleKeybinds.hasBinding(module) && InftyTheme.hit(mx, my, x + 136, y + 50, 220, 24)) { listening = !wasListening; InftyTheme.click(); return true; }
			if (reset != null && InftyTheme.hit(mx, my, x + w - 112, y + 50, 96, 24)) { reset.run(); edited(); return true; }
			// Clicks inside the panel but outside the list are consumed without effect.
			if (my < top || my >= bottom) return true;
			// A toggle row flips wherever it is clicked; a slider takes the click's position at
			// once and follows the drag.
			for (int i = 1; i < count; i++) {
				int ry = rowY(i);
				if (!InftyTheme.hit(mx, my, x + 8, ry, w - 16, ROW)) continue;
				if (InftySimpleModuleConfig.isToggle(module, i)) { InftySimpleModuleConfig.setToggle(module, i, !InftySimpleModuleConfig.toggleValue(module, i)); edited(); }
				else if (InftyTheme.hit(mx, my, controlX - 4, ry, TRACK + 8, ROW)) { draggingSlider = i; slide(mx); }
				return true;
			}
			return true;
		}

		private void slide(double mx) {
			// The fraction is passed as is: it is below 0 left of the track and above 1 right of
			// it.
			InftySimpleModuleConfig.setSlider(module, draggingSlider, (float) ((mx - controlX) / TRACK));
			InftyConfig.markDirty();
		}

		@Override
		public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
			// Rows start at 1, so anything below means no drag is active.
			if (draggingSlider < 1) return false;
			layout();
			slide(event.x() / scale);
			return true;
		}

		@Override
		public boolean mouseReleased(MouseButtonEvent event) { draggingSlider = -1; return true; }

		@Override
		public boolean mouseScrolled(double mx, double my, double horizontal, double vertical) {
			layout();
			// One wheel notch scrolls two rows, 44 units.
			scroll = Math.clamp(scroll - (float) vertical * ROW * 2, 0, maxScroll());
			return true;
		}

		/**
		 * While waiting for a key, Escape unbinds and any other key binds; otherwise Escape closes.
		 */
		@Override
		public boolean keyPressed(KeyEvent event) {
			// When not waiting, Escape goes through the parent class to onClose, which saves and
			// returns.
			if (!listening) return super.keyPressed(event);
			listening = false;
			// Escape clears the binding; any other key becomes the new one.
			InftyModuleKeybinds.setKey(module, event.key() == GLFW.GLFW_KEY_ESCAPE ? null : InputConstants.getKey(event));
			InftyConfig.markDirty();
			return true;
		}

		@Override
		public void onClose() {
			InftyConfig.saveNow();
			this.minecraft.gui.setScreen(parent);
		}
	}
}
