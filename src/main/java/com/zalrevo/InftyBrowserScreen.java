/*
 * Draws a scalable module browser: a category sidebar, a search box, and a scrolling grid of
 * module cards. Clicks on a card toggle the module, mark it as a favorite, or open a settings
 * screen for it. Rendering and most input handlers call layout() first. It recomputes the scale,
 * the panel geometry, the column count and the filtered visible list, so click hit-tests use the
 * same rectangles the last frame drew. Mouse positions are divided by scale into unscaled layout
 * units. Hover amounts, favorite pop timers and star particles are advanced each frame by the
 * elapsed time.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class InftyBrowserScreen extends Screen {
    /**
     * The first three entries are pseudo-categories with their own filter rules; the rest are
     * compared with each module's category string. The last entry is drawn as "Singleplayer" with
     * a CHEATS tag, and its index picks the default icon in categoryIcon.
     */
    private static final String[] CATEGORIES = {"All modules", "Enabled", "Favorites", "Player", "Visual", "HUD", "Combat", "Utility", "Singleplayer (Cheats)"};
    private static final Identifier TOGGLE_ON = Identifier.fromNamespaceAndPath("zalrevo", "textures/gui/toggled_on.png");
    private static final Identifier TOGGLE_OFF = Identifier.fromNamespaceAndPath("zalrevo", "textures/gui/toggled_off.png");
    private static final Identifier FAVORITE_STAR = Identifier.fromNamespaceAndPath("zalrevo", "textures/ui/star.png");
    private final ZalreVoScreen modules = new ZalreVoScreen();
    /**
     * The hover and pop maps are keyed by module name and hold eased 0–1 amounts or remaining
     * seconds. Icons are cached by name so an ItemStack is not rebuilt every frame.
     */
    private final Screen parent; private final Map<String, Float> hover = new HashMap<>(); private final Map<String, Float> settingsHover = new HashMap<>(); private final Map<String, Float> favoritePops = new HashMap<>(); private final Map<String, ItemStack> icons = new HashMap<>(); private final List<FavoriteParticle> favoriteParticles = new ArrayList<>();
    private String category = CATEGORIES[0]; private String query = ""; private boolean searchFocused;
    private boolean draggingScroll; private float scroll; private float targetScroll;
    /**
     * All geometry fields are in unscaled layout units and are rewritten by every layout() call.
     */
    private float scale = 1f; private long lastFrame = System.nanoTime(); private int x, y, w, h, contentX, contentY, contentW, viewportH, columns, cardW;
    /**
     * The row pitch of 114 used in cardY and maxScroll equals CARD_H plus GAP.
     */
    private static final int CARD_H = 104, GAP = 10, SIDEBAR = 144;

    /**
     * Position and velocity are in layout units and units per second; age counts up toward
     * lifetime in seconds.
     */
    private static final class FavoriteParticle {
        float x, y, vx, vy, age;
        final float lifetime;
        FavoriteParticle(float x, float y, float vx, float vy, float lifetime) {
            this.x = x; this.y = y; this.vx = vx; this.vy = vy; this.lifetime = lifetime;
        }
    }
    /**
     * Holds the result of the last layout() filter; a card's index here fixes its grid slot
     * through cardX and cardY.
     */
    private List<ZalreVoScreen.BrowserModule> visible = List.of();

    public InftyBrowserScreen() { this(null); }
    public InftyBrowserScreen(Screen parent) { super(Component.literal("Infty Client")); this.parent = parent; }

    /**
     * Scale is the smaller of the configured render scale times the UI scale and the factor that
     * fits a 640x440 design box. For a 1280x880 window with a configured product of 3, that gives
     * min(3, 2, 2) = 2.
     */
    private void layout() {
        scale = Math.min(InftyUiResolution.renderScale(this.minecraft) * InftyConfig.uiScale(), Math.min(this.width / 640f, this.height / 440f));
        scale = Math.max(0.1f, scale);
        int cw = Math.round(this.width / scale), ch = Math.round(this.height / scale);
        // With a 1920x1080 window at scale 1.5, the canvas is 1280x720, the panel 960x590, and it
        // is placed at x 160, y 65.
        w = Math.min(960, cw - 28); h = Math.min(590, ch - 28); x = (cw - w) / 2; y = (ch - h) / 2;
        contentX = x + SIDEBAR + 18; contentY = y + 104; contentW = w - SIDEBAR - 36; viewportH = h - 134;
        // A panel 960 wide gives contentW 780, so columns = 790/174 = 4 and cardW = (780 - 10 -
        // 30)/4 = 185. One extra GAP is left spare on the right.
        columns = Math.max(1, Math.min(4, (contentW + GAP) / 174)); cardW = (contentW - GAP - (columns - 1) * GAP) / columns;
        String needle = query.toLowerCase(Locale.ROOT).trim();
        // Modules are filtered by category first, then by the query. The query matches
        // case-insensitively against the name or the description, and an empty query keeps
        // everything.
        visible = modules.browserModules().stream().filter(m -> switch (category) { case "All modules" -> true; case "Enabled" -> m.enabled(); case "Favorites" -> favorite(m.name()); default -> category.equals(m.category()); }).filter(m -> needle.isEmpty() || m.name().toLowerCase(Locale.ROOT).contains(needle) || InftyModuleDescriptions.get(m.name()).toLowerCase(Locale.ROOT).contains(needle)).toList();
        // Filtering can shrink the content, so both scroll values are pulled back into the new
        // range.
        targetScroll = Math.clamp(targetScroll, 0, maxScroll()); scroll = Math.clamp(scroll, 0, maxScroll());
    }
    /**
     * Rows are ceil(size/columns). For 10 modules in 4 columns: 3 rows × 114 − 10 − 456 is
     * negative, so the result is 0 and no scrollbar is shown.
     */
    private int maxScroll() { return Math.max(0, (visible.size() + columns - 1) / columns * 114 - GAP - viewportH); }
    private static boolean favorite(String module) { return InftyExtras.getBoolean(module, "uiFavorite", false); }
    private int cardX(int index) { return contentX + (index % columns) * (cardW + GAP); }
    private int cardY(int index) { return contentY + (index / columns) * 114 - Math.round(scroll); }

    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        // dt is capped at 0.08 s so that a stalled frame does not make the animations jump.
        layout(); long now = System.nanoTime(); float dt = Math.min(0.08f, (now - lastFrame) / 1_000_000_000f); lastFrame = now;
        // Exponential easing that does not depend on frame rate: at 60 fps each frame closes 1 −
        // e^−0.3, about 26% of the gap. The snap on the next line ends the tail.
        scroll += (targetScroll - scroll) * (1f - (float) Math.exp(-18f * dt));
        if (Math.abs(targetScroll - scroll) < .1f) scroll = targetScroll;
        // Pop timers count down and are removed at zero, so getOrDefault later reads 0 for
        // finished pops.
        favoritePops.replaceAll((name, remaining) -> Math.max(0f, remaining - dt));
        favoritePops.values().removeIf(remaining -> remaining <= 0f);
        updateFavoriteParticles(dt);
        int mx = Math.round(mouseX / scale), my = Math.round(mouseY / scale);
        // The dim fill is drawn before the scale is pushed, so it covers the whole window in real
        // pixels.
        g.fill(0, 0, width, height, 0xb50a0a0a);
        g.pose().pushMatrix(); g.pose().scale(scale);
        // The finally pops the scale matrix pushed above, even if drawing throws.
        try {
        InftyTheme.panel(g, x, y, w, h, 1);
        InftyTheme.round(g, x + 1, y + 1, SIDEBAR, h - 2, 7, 0xff080808);
        InftyTheme.brand(g, font, x + 17, y + 23);
        InftyTheme.text(g, font, "YOUR CLIENT", x + 17, y + 66, 0xff999999, false);
        // Sidebar rows start at y+84 and are 26 apart. The same 124x23 rectangles are hit-tested
        // in mouseClicked.
        for (int i = 0; i < CATEGORIES.length; i++) { int cy = y + 84 + i * 26; boolean over = InftyTheme.hit(mx, my, x + 10, cy, 124, 23), selected = category.equals(CATEGORIES[i]); if (selected || over) InftyTheme.button(g, x + 10, cy, 124, 23, over, selected, 1); String label = i == CATEGORIES.length - 1 ? "Singleplayer" : CATEGORIES[i]; g.item(new ItemStack(categoryIcon(i)), x + 15, cy + 3); int labelX = x + 34; InftyTheme.text(g, font, label, labelX, cy + 7, selected ? 0xfff0f0f0 : 0xff999999, false); if (i == CATEGORIES.length - 1) { int tagX = labelX + InftyFont.width(font, label) + 5; InftyTheme.text(g, font, "CHEATS", tagX, cy + 7, 0xffff626b, false); } }
        button(g, x + 12, y + h - 76, 120, "Edit HUD", mx, my); button(g, x + 12, y + h - 45, 120, "Cosmetics", mx, my);
        InftyTheme.text(g, font, category.equals("Singleplayer (Cheats)") ? "Singleplayer" : category, contentX, y + 22, 0xfff0f0f0, false);
        InftyTheme.text(g, font, visible.size() + " modules  /  Make it yours", contentX, y + 38, 0xff999999, false);
        InftyUiAssets.close(g, x + w - 34, y + 14, 22, InftyTheme.hit(mx, my, x + w - 34, y + 14, 22, 22), 0xfff0f0f0);
        InftyTheme.button(g, contentX, y + 60, contentW - 10, 29, InftyTheme.hit(mx, my, contentX, y + 60, contentW - 10, 29), searchFocused, 1);
        // The underscore cursor blinks by toggling every 500 ms.
        String search = (query.isEmpty() && !searchFocused) ? "Search modules..." : query; if (searchFocused && System.currentTimeMillis() / 500 % 2 == 0) search += "_";
        // The right-hand glyph becomes "x" once text exists; clicks in that end of the box clear
        // the query.
        InftyTheme.text(g, font, InftyTheme.fit(font, search, contentW - 66), contentX + 12, y + 70, query.isEmpty() ? 0xff999999 : 0xfff0f0f0, false); InftyTheme.text(g, font, query.isEmpty() ? "/" : "x", contentX + contentW - 28, y + 70, 0xff999999, false);

        // The scissor is widened sideways so that cards enlarged on hover are not clipped at the
        // grid edges.
        int hoverMargin = Math.max(6, Math.round(cardW * .015f) + 2);
        g.enableScissor(contentX - hoverMargin, contentY - 6, contentX + contentW + hoverMargin, contentY + viewportH + 6);
        // Cards that lie completely above or below the viewport are skipped.
        for (int i = 0; i < visible.size(); i++) { int cx = cardX(i), cy = cardY(i); if (cy + CARD_H < contentY || cy > contentY + viewportH) continue;
            // Hover also requires the mouse to be vertically inside the viewport, so a partly
            // clipped card does not react to the pointer outside the visible area.
            ZalreVoScreen.BrowserModule m = visible.get(i); boolean over = InftyTheme.hit(mx, my, cx, cy, cardW, CARD_H) && my >= contentY && my < contentY + viewportH; float hv = hover.getOrDefault(m.name(), 0f); hv += ((over ? 1f : 0f) - hv) * (1f - (float) Math.exp(-20f * dt)); hover.put(m.name(), hv);
            int settingsX = cx + 10, settingsY = cy + 84; boolean settingsOver = InftyTheme.hit(mx, my, settingsX - 2, settingsY - 2, InftyFont.width(font, "Settings") + 10, 17) && my >= contentY && my < contentY + viewportH; float sv = settingsHover.getOrDefault(m.name(), 0f); sv += ((settingsOver ? 1f : 0f) - sv) * (1f - (float) Math.exp(-24f * dt)); settingsHover.put(m.name(), sv);
            // The card is scaled up to 2.5% about its own center and lifted up to 2 units as the
            // hover amount reaches 1.
            float centerX = cx + cardW / 2f, centerY = cy + CARD_H / 2f; g.pose().pushMatrix(); g.pose().translate(centerX, centerY - hv * 2f); float cardScale = 1f + hv * .025f; g.pose().scale(cardScale, cardScale); g.pose().translate(-centerX, -centerY);
            boolean isFavorite = favorite(m.name());
            if (isFavorite) InftyTheme.favoriteCard(g, cx, cy, cardW, CARD_H, over); else InftyTheme.button(g, cx, cy, cardW, CARD_H, over, false, 1);
            InftyTheme.round(g, cx + 9, cy + 9, 30, 30, 6, 0xff151515); g.item(icons.computeIfAbsent(m.name(), n -> new ItemStack(icon(m))), cx + 16, cy + 16);
            InftyTheme.text(g, font, InftyTheme.fit(font, m.name(), cardW - 52), cx + 10, cy + 49, 0xfff0f0f0, false); InftyTheme.text(g, font, InftyTheme.fit(font, InftyModuleDescriptions.get(m.name()), cardW - 20), cx + 10, cy + 63, 0xff999999, false);
            // A pop runs for 0.24 s. popProgress goes from 0 to 1, and the sine makes the star
            // grow and then shrink. At 0.12 s remaining the progress is 0.5, giving the peak scale
            // of 1.48.
            float favoritePop = favoritePops.getOrDefault(m.name(), 0f); float popProgress = 1f - favoritePop / .24f; float starScale = 1f + (favoritePop > 0 ? (float)Math.sin(popProgress * Math.PI) * .48f : 0f);
            // The star is a 12x12 texture centered at (cardW−15, 16) within the card. That is also
            // where the burst spawns, and it lies inside the 24x24 favorite hit box used by
            // mouseClicked.
            g.pose().pushMatrix(); g.pose().translate(cx + cardW - 15, cy + 16); g.pose().scale(starScale, starScale); g.blit(RenderPipelines.GUI_TEXTURED, FAVORITE_STAR, -6, -6, 0, 0, 12, 12, 12, 12, 12, 12, isFavorite ? 0xffffffff : 0xff777b83); g.pose().popMatrix();
            drawSettingsLabel(g, settingsX, cy + 86, sv);
            // The 16x16 toggle texture is stretched to 24x24.
            Identifier toggle = m.enabled() ? TOGGLE_ON : TOGGLE_OFF; g.blit(RenderPipelines.GUI_TEXTURED, toggle, cx + cardW - 35, cy + 76, 0, 0, 24, 24, 16, 16, 16, 16, 0xffffffff);
            InftyTheme.text(g, font, m.enabled() ? "ON" : "OFF", cx + 47, cy + 20, m.enabled() ? 0xffbfc2c8 : 0xff999999, false); g.pose().popMatrix(); }
        g.disableScissor();
        // Particles are drawn after the scissor is removed, so they can fly outside the grid.
        drawFavoriteParticles(g);
        if (visible.isEmpty()) { InftyTheme.logo(g, contentX + contentW / 2 - 28, contentY + 40, 56, 0xff999999); InftyTheme.centeredText(g, font, "No modules found", contentX + contentW / 2, contentY + 104, 0xfff0f0f0); InftyTheme.centeredText(g, font, "Try another search or category", contentX + contentW / 2, contentY + 122, 0xff999999); }
        // Thumb length is proportional to the visible share of the content, with a minimum of 28.
        // With viewportH 456 and maxScroll 456, the thumb is 228 long.
        if (maxScroll() > 0) { int thumb = Math.max(28, viewportH * viewportH / (viewportH + maxScroll())); InftyTheme.round(g, contentX + contentW - 5, contentY, 4, viewportH, 2, 0xff191919); InftyTheme.round(g, contentX + contentW - 5, contentY + Math.round(scroll / maxScroll() * (viewportH - thumb)), 4, thumb, 2, 0xff999999); }
        } finally { g.pose().popMatrix(); }
    }

    private void button(GuiGraphicsExtractor g, int bx, int by, int bw, String label, int mx, int my) { InftyTheme.button(g, bx, by, bw, 25, InftyTheme.hit(mx, my, bx, by, bw, 25), false, 1); InftyTheme.centeredText(g, font, label, bx + bw / 2, by + 8, 0xfff0f0f0); }
    private void drawSettingsLabel(GuiGraphicsExtractor g, int x, int y, float hoverAmount) {
        // The grey level goes from 153 up to 255 as hover reaches 1; at a hover of 0.5 it is 204.
        int base = 153 + Math.round(102f * hoverAmount);
        int color = 0xff000000 | base << 16 | base << 8 | base;
        float scale = 1f + hoverAmount * .08f;
        g.pose().pushMatrix(); g.pose().translate(x, y); g.pose().scale(scale, scale); InftyTheme.text(g, font, "Settings", 0, 0, color, false); g.pose().popMatrix();
        if (hoverAmount > .01f) {
            // The underline width follows the scaled text, and it is drawn only once hover passes
            // 0.01.
            int width = Math.max(1, Math.round(InftyFont.width(font, "Settings") * scale));
            int alpha = Math.round(255f * hoverAmount);
            g.fill(x, y + 10, x + width, y + 11, (alpha << 24) | 0x00ffffff);
        }
    }
    private Item icon(ZalreVoScreen.BrowserModule m) { return InftyModuleIcons.icon(m.name()); }
    /**
     * The order here must match CATEGORIES; the default case covers the last entry.
     */
    private Item categoryIcon(int index) { return switch (index) { case 0 -> Items.NETHER_STAR; case 1 -> Items.EMERALD; case 2 -> Items.GOLD_INGOT; case 3 -> Items.PLAYER_HEAD; case 4 -> Items.ENDER_EYE; case 5 -> Items.ITEM_FRAME; case 6 -> Items.DIAMOND_SWORD; case 7 -> Items.COMPASS; default -> Items.REDSTONE_TORCH; }; }

    private void spawnFavoriteBurst(float x, float y) {
        for (int i = 0; i < 12; i++) {
            // Twelve evenly spaced angles, each jittered by up to ±0.16 radians.
            double angle = Math.PI * 2.0 * i / 12.0 + (Math.random() - .5) * .32;
            float speed = 34f + (float) Math.random() * 28f;
            // Subtracting 12 biases each particle upward, since screen y grows downward. Lifetimes
            // fall between 0.34 and 0.50 s.
            favoriteParticles.add(new FavoriteParticle(x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed - 12f, .34f + (float) Math.random() * .16f));
        }
    }
    private void updateFavoriteParticles(float dt) {
        for (FavoriteParticle particle : favoriteParticles) {
            particle.age += dt;
            particle.x += particle.vx * dt;
            particle.y += particle.vy * dt;
            // Gravity of 52 units/s² pulls downward. Position is updated with the old velocity
            // before the velocity changes.
            particle.vy += 52f * dt;
        }
        favoriteParticles.removeIf(p -> p.age >= p.lifetime);
    }
    private void drawFavoriteParticles(GuiGraphicsExtractor g) {
        for (FavoriteParticle particle : favoriteParticles) {
            float progress = particle.age / particle.lifetime;
            float alpha = 1f - progress;
            // Particles are 3 units wide for the first 35% of their life, then 2. The color
            // changes halfway through, and alpha fades linearly to zero.
            int size = 2 + (progress < .35f ? 1 : 0);
            int color = InftyTheme.opacity(progress < .5f ? 0xffffe36e : 0xffffb92e, alpha);
            InftyTheme.round(g, Math.round(particle.x - size / 2f), Math.round(particle.y - size / 2f), size, size, 1, color);
        }
    }

    @Override public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // layout() is recomputed so the rectangles match the current window. Only mouse buttons 0
        // and 1 are handled.
        layout(); double mx = event.x() / scale, my = event.y() / scale;
        if (event.button() != 0 && event.button() != 1) return false;
        if (InftyTheme.hit(mx, my, x + w - 34, y + 14, 22, 22)) { InftyTheme.click(); onClose(); return true; }
        // Focus is set from whether this click lands in the search box, so a click anywhere else
        // removes the focus.
        searchFocused = InftyTheme.hit(mx, my, contentX, y + 60, contentW - 10, 29);
        // The box ends at contentW−10, so a click in its rightmost 28 units clears the query and
        // resets scrolling.
        if (searchFocused) { if (mx > contentX + contentW - 38) { query = ""; scroll = targetScroll = 0; } return true; }
        for (int i = 0; i < CATEGORIES.length; i++) if (InftyTheme.hit(mx, my, x + 10, y + 84 + i * 26, 124, 23)) { category = CATEGORIES[i]; scroll = targetScroll = 0; InftyTheme.click(); return true; }
        if (InftyTheme.hit(mx, my, x + 12, y + h - 76, 120, 25)) { InftyTheme.click(); minecraft.gui.setScreen(new InftyHudEditorScreen(this)); return true; }
        if (InftyTheme.hit(mx, my, x + 12, y + h - 45, 120, 25)) { InftyTheme.click(); minecraft.gui.setScreen(new InftyCosmeticsScreen(this)); return true; }
        // The scrollbar track is 12 units wide; pressing it starts a drag and jumps to the clicked
        // position.
        if (InftyTheme.hit(mx, my, contentX + contentW - 10, contentY, 12, viewportH) && maxScroll() > 0) { draggingScroll = true; dragScroll(my); return true; }
        // Clicks outside the grid are consumed without any action.
        if (!InftyTheme.hit(mx, my, contentX, contentY, contentW - 10, viewportH)) return true;
        // Inside a card the checks go in order. The star box toggles the favorite flag and starts
        // a pop and a burst. A right-click, or a click on the bottom-left strip (which leaves out
        // the 48 units over the toggle), opens settings: two named modules have their own screens
        // and all others use ZalreVoScreen.configuration. Any other click toggles the module.
        for (int i = 0; i < visible.size(); i++) if (InftyTheme.hit(mx, my, cardX(i), cardY(i), cardW, CARD_H)) { String name = visible.get(i).name(); int cx = cardX(i), cy = cardY(i); if (InftyTheme.hit(mx, my, cx + cardW - 28, cy + 4, 24, 24)) { boolean addingFavorite = !favorite(name); InftyExtras.setBoolean(name, "uiFavorite", addingFavorite); favoritePops.put(name, .24f); spawnFavoriteBurst(cx + cardW - 15, cy + 16); InftyTheme.click(); } else if (event.button() == 1 || InftyTheme.hit(mx, my, cx, cy + 77, cardW - 48, 27)) { InftyTheme.click(); if ("Cape Cloth Simulation".equals(name)) minecraft.gui.setScreen(new InftyCapeClothScreen(this, InftyTitlePlayer.inftyCapePreviewTexture())); else if ("Shield Status".equals(name)) minecraft.gui.setScreen(new InftyShieldStatusScreen(this)); else minecraft.gui.setScreen(ZalreVoScreen.configuration(name, this)); } else { modules.toggleBrowserModule(name); InftyTheme.click(); } return true; }
        return true;
    }
    /**
     * The position along the track maps proportionally to a scroll value. A click halfway down the
     * track gives half of maxScroll. Both fields are set so the grid moves without easing.
     */
    private void dragScroll(double my) { targetScroll = scroll = (float) Math.clamp((my - contentY) / viewportH, 0, 1) * maxScroll(); }
    @Override public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { if (draggingScroll) { dragScroll(event.y() / scale); return true; } return false; }
    /**
     * Any release ends a drag.
     */
    @Override public boolean mouseReleased(MouseButtonEvent event) { draggingScroll = false; return true; }
    /**
     * Each wheel notch moves the target by 44 units, only while the pointer is over the grid;
     * rendering eases toward the new target.
     */
    @Override public boolean mouseScrolled(double mx, double my, double horizontal, double vertical) { layout(); if (InftyTheme.hit(mx / scale, my / scale, contentX, contentY, contentW, viewportH)) targetScroll = Math.clamp(targetScroll - (float) vertical * 44f, 0, maxScroll()); return true; }
    /**
     * Typed text is limited to 64 chars of UTF-16 length, and each change scrolls back to the top.
     */
    @Override public boolean charTyped(CharacterEvent event) { if (searchFocused && event.isAllowedChatCharacter() && query.length() < 64) { query += event.codepointAsString(); scroll = targetScroll = 0; return true; } return false; }
    @Override public boolean keyPressed(KeyEvent event) {
        // With the search box focused, this key only removes the focus; a second press closes the
        // screen.
        if (event.key() == 256) {
            if (searchFocused) { searchFocused = false; return true; }
            onClose(); return true;
        }
        // This key closes the screen only while the search box is not focused, so it does not
        // conflict with typing.
        if (event.key() == 344 && !searchFocused) { onClose(); return true; }
        // Stepping back one code point removes a surrogate pair as a whole.
        if (searchFocused && event.key() == 259) { if (!query.isEmpty()) query = query.substring(0, query.offsetByCodePoints(query.length(), -1)); scroll = targetScroll = 0; return true; }
        return super.keyPressed(event);
    }
    /**
     * Config and waypoints are saved before returning to the parent. The parent is null when the
     * no-argument constructor was used.
     */
    @Override public void onClose() { InftyConfig.saveNow(); WaypointManager.saveNow(); minecraft.gui.setScreen(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
