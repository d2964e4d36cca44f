/*
 * Starts the launcher once on a daemon thread and drives it line by line through a blocking
 * System.in. The tests then call the HUD, crosshair, kill feedback, chat, toggle sneak and zoom
 * code directly against the joined client. All tests share that one client and the static module
 * settings, and several leave settings changed, such as the zoom factor and the chat background
 * flag. Actions.act returns only once the launcher has asked for the line after the one it was
 * given.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.SynchronousQueue;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * What the HUD, chat, mouse, key-mapping, FOV and camera hooks call, in a world joined through the
 * launcher's own start.
 */
class InftyHudAndInputTest {
	private static final Actions LAUNCHER = new Actions();
	private static Minecraft minecraft;

	/**
	 * The launcher's input: act hands it one line and returns once the launcher asks for the next.
	 */
	private static final class Actions extends InputStream {
		/**
		 * A hand-off queue: put in act blocks until the reading thread takes the line.
		 */
		private final SynchronousQueue<String> lines = new SynchronousQueue<>();
		/**
		 * Gains one permit each time the launcher starts a read.
		 */
		private final Semaphore asking = new Semaphore(0);

		@Override
		public int read() {
			throw new UnsupportedOperationException();
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws InterruptedIOException {
			// Released before blocking, so act can tell that the launcher is waiting for a line.
			asking.release();
			try {
				byte[] line = (lines.take() + "\n").getBytes(StandardCharsets.UTF_8);
				System.arraycopy(line, 0, buffer, offset, line.length);
				return line.length;
			} catch (InterruptedException e) {
				// This read may only throw IOExceptions, so an interrupt while waiting is rethrown
				// as InterruptedIOException.
				throw new InterruptedIOException();
			}
		}

		void act(String line) throws InterruptedException {
			// The first acquire takes the pending request and the line is handed over. The second
			// acquire waits for the next read, which the launcher starts only after handling this
			// line. The release puts that permit back so the following act can take it.
			asking.acquire();
			lines.put(line);
			asking.acquire();
			asking.release();
		}
	}

	/**
	 * Records the sprites and fills drawn, beside the text the stand-in keeps.
	 */
	private static final class Recording extends GuiGraphicsExtractor {
		final List<Identifier> sprites = new ArrayList<>();
		/**
		 * Counts fill calls, which the custom crosshair draws in place of sprites.
		 */
		int fills;

		Recording() {
			// 427 by 240, the same size as the other extractors in these tests.
			super(427, 240);
		}

		@Override
		public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
			sprites.add(sprite);
		}

		@Override
		public void fill(int x0, int y0, int x1, int y1, int color) {
			fills++;
		}
	}

	@BeforeAll
	static void joinAWorld() throws Exception {
		// Set before the launcher starts, so its first read comes from these actions.
		System.setIn(LAUNCHER);
		Thread launcher = new Thread(() -> {
			try {
				Main.main(new String[0]);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}, "launcher");
		// A daemon thread, so a launcher blocked waiting for another line does not keep the JVM
		// alive after the tests.
		launcher.setDaemon(true);
		launcher.start();
		LAUNCHER.act("join");
		LAUNCHER.act("tick");
		// Read once join and tick are handled, so this is the client in the joined world.
		minecraft = Minecraft.getInstance();
	}

	private static String hud() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
		InftyQolHud.extract(graphics);
		// Only the text the extractor records is checked, one entry per line.
		return String.join("\n", graphics.texts());
	}

	@Test
	void coordinatesAndFpsPanelsDrawThePositionAndTheFrameRate() throws Exception {
		InftyModules.setCoordinatesHudEnabled(true);
		InftyModules.setFpsHudEnabled(true);
		LAUNCHER.act("frame");
		LAUNCHER.act("frame");
		LAUNCHER.act("tick 20");
		// Set last, right before drawing; the panel prints each axis with one decimal.
		minecraft.player.snapTo(12.5, 70.0, -3.5, 0.0F, 0.0F);

		String drawn = hud();

		assertTrue(drawn.contains("XYZ 12.5 / 70.0 / -3.5"), drawn);
		// The frames and ticks above must have given the client a nonzero frame rate, which the
		// panel shows as the number followed by FPS.
		assertTrue(minecraft.getFps() > 0);
		assertTrue(drawn.contains(minecraft.getFps() + " FPS"), drawn);
	}

	@Test
	void twoClicksWithinASecondShowAsTwoCpsAndOldClicksFallOut() {
		InftyModules.setCpsHudEnabled(true);
		InftyCpsTracker.reset();
		InftyCpsTracker.record(0);
		InftyCpsTracker.record(0);
		InftyCpsTracker.record(1);
		// Calls without a time use the current clock; button 0 counts as left and button 1 as
		// right.
		assertTrue(hud().contains("L 2 CPS  |  R 1 CPS"), hud());

		InftyCpsTracker.reset();
		InftyCpsTracker.record(0, 10_000L);
		InftyCpsTracker.record(0, 10_600L);
		InftyCpsTracker.record(2, 10_700L);
		// Trace with a one-second window: at 10_999 both left clicks are inside. At 11_000 the
		// click at 10_000 has dropped out, so a click exactly one second old no longer counts. At
		// 11_600 the click at 10_600 is gone too.
		assertEquals(2, InftyCpsTracker.leftCps(10_999L));
		assertEquals(1, InftyCpsTracker.leftCps(11_000L));
		assertEquals(0, InftyCpsTracker.leftCps(11_600L));
		// Button 2 is not a right click, so the right count stays 0.
		assertEquals(0, InftyCpsTracker.rightCps(10_700L));
	}

	@Test
	void theCrosshairModuleDrawsItsOwnCrosshairInsteadOfTheVanillaSprite() {
		// Both draws happen in first person, so they differ only in the module switch.
		minecraft.options.setCameraType(CameraType.FIRST_PERSON);
		InftyModules.setCrosshairEnabled(false);
		Recording vanilla = new Recording();
		InftyCrosshair.extract(vanilla);
		// With the module off, exactly one sprite is drawn, the vanilla crosshair, and no attack
		// indicator sprite.
		assertEquals(List.of(Identifier.withDefaultNamespace("hud/crosshair")), vanilla.sprites);

		InftyModules.setCrosshairEnabled(true);
		Recording custom = new Recording();
		InftyCrosshair.extract(custom);
		// With the module on, the crosshair is built from fills and draws no sprite.
		assertTrue(custom.sprites.isEmpty(), custom.sprites.toString());
		assertTrue(custom.fills > 0);
	}

	@Test
	void aDeathMessageNamingTheLastTargetStartsTheBannerAndAPlainLineDoesNot() {
		InftyKillFeedback.handle(Component.literal("Steve was slain by Player"));
		GuiGraphicsExtractor plain = new GuiGraphicsExtractor(427, 240);
		InftyKillFeedback.extract(plain);
		// A literal line that only reads like a death message starts no banner.
		assertTrue(plain.texts().isEmpty(), plain.texts().toString());

		// Sounds played so far, so that exactly one more can be counted after the kill.
		int sounds = minecraft.getSoundManager().played().size();
		// A translatable death message with the victim first and the local player as killer.
		Component kill = Component.translatable("death.attack.player", Component.literal("Steve"), minecraft.player.getName());
		InftyKillFeedback.handle(kill);
		GuiGraphicsExtractor banner = new GuiGraphicsExtractor(427, 240);
		InftyKillFeedback.extract(banner);
		String drawn = String.join("\n", banner.texts());
		assertTrue(drawn.contains("KILLED") && drawn.contains("Steve"), drawn);

		// The same kill reported again, and a kill by a player whose name only contains the local
		// name, neither sound nor take the banner.
		InftyKillFeedback.handle(kill);
		InftyKillFeedback.handle(Component.translatable("death.attack.player", Component.literal("Alex"),
				Component.literal(minecraft.player.getName().getString() + "2")));
		GuiGraphicsExtractor after = new GuiGraphicsExtractor(427, 240);
		InftyKillFeedback.extract(after);
		// The banner still names Steve, and only the first report played a sound.
		assertTrue(String.join("\n", after.texts()).contains("Steve"), after.texts().toString());
		assertEquals(sounds + 1, minecraft.getSoundManager().played().size());
	}

	@Test
	void theHudEditorLabelsAPanelJustAboveItsFrame() {
		// Places the coordinates panel near 179,99 on a 427 by 240 screen, so the label can be
		// checked against its bounds.
		InftyQolHud.moveWithSnapping(InftyQolHud.HudElement.COORDINATES, 179, 99, 427, 240, 0);
		InftyQolHud.HudBounds panel = InftyQolHud.editorBounds(427, 240).stream()
				.filter(bounds -> bounds.element() == InftyQolHud.HudElement.COORDINATES).findFirst().orElseThrow();
		InftyHudEditorScreen editor = new InftyHudEditorScreen(null);
		minecraft.gui.setScreen(editor);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(427, 240);
		editor.extractRenderState(graphics, 0, 0, 0.0F);
		// Cleared so that later tests run with no screen open.
		minecraft.gui.setScreen(null);

		String label = graphics.texts().stream().filter(text -> text.contains(" Coordinates")).findFirst().orElseThrow();
		// Each recorded text begins with its x,y position and a space. The label must sit within
		// 16 px right of the panel's left edge and within 30 px above its top.
		int x = Integer.parseInt(label.substring(0, label.indexOf(','))), y = Integer.parseInt(label.substring(label.indexOf(',') + 1, label.indexOf(' ')));
		assertTrue(x >= panel.x() && x < panel.x() + 16 && y >= panel.y() - 30 && y < panel.y(), label + " over " + panel);
	}

	@Test
	void theBiomeLightClockShowsTheTimeOfDay() {
		InftyExtras.setEnabled("Biome / Light HUD", true);
		// Saved here and restored in finally, since the level is shared by all tests.
		long dayTime = minecraft.level.getLevelData().getDayTime();
		// Sleeping or /time set moves the time of day, not the game time.
		minecraft.level.getLevelData().setDayTime(13_500L);
		try {
			// Day time 13_500 is 13.5 hours after 6:00, so the clock shows 19:30, with two spaces
			// after Time.
			assertTrue(hud().contains("Time  19:30"), hud());
		} finally {
			minecraft.level.getLevelData().setDayTime(dayTime);
			InftyExtras.setEnabled("Biome / Light HUD", false);
		}
	}

	@Test
	void decorateAddsTheTimestampAndTheCopyAction() {
		String module = InftyChatEnhancements.MODULE;
		Component original = Component.literal("hello there");
		// With the module off, decorate returns the very same component.
		assertSame(original, InftyChatEnhancements.decorate(original));

		InftyExtras.setEnabled(module, true);
		Component decorated = InftyChatEnhancements.decorate(original);
		// When enabled, a [HH:MM] stamp goes before the text and a [copy] part after it.
		assertTrue(decorated.getString().matches("\\[\\d\\d:\\d\\d] hello there \\[copy]"), decorated.getString());
		// The last sibling's click copies the undecorated text.
		assertEquals(new ClickEvent.CopyToClipboard("hello there"),
				decorated.getSiblings().getLast().getStyle().getClickEvent());
		// The player's own line is no mention; another's line naming the player is.
		String name = minecraft.player.getGameProfile().name();
		// A mention is marked with "@ "; the player's own line names the player but is not marked.
		assertFalse(InftyChatEnhancements.decorate(Component.literal("<" + name + "> hello")).getString().contains("@ "));
		assertTrue(InftyChatEnhancements.decorate(Component.literal("<Alex> hi " + name)).getString().contains("@ "));

		// The textured chat boxes follow the module's background and opacity settings.
		assertTrue(InftyChatEnhancements.texturedMessageBackgrounds());
		InftyExtras.setFloat(module, "opacity", 0.0F);
		assertFalse(InftyChatEnhancements.texturedMessageBackgrounds());
		InftyExtras.setFloat(module, "opacity", 0.5F);
		InftyExtras.setBoolean(module, "background", false);
		assertFalse(InftyChatEnhancements.texturedMessageBackgrounds());
		InftyExtras.setEnabled(module, false);
	}

	@Test
	void toggleSneakHoldsSneakAfterCapsLockAndLetsGoAfterASecondPress() {
		KeyMapping sneak = minecraft.options.keyShift;
		KeyEvent capsLock = new KeyEvent(GLFW.GLFW_KEY_CAPS_LOCK, 0, 0);
		InftyModules.setToggleSneakEnabled(true);
		// The latch starts off even with the module on.
		assertFalse(InftyToggleSneak.shouldForceSneak(sneak));

		InftyToggleSneak.onKey(GLFW.GLFW_PRESS, capsLock);
		InftyToggleSneak.onKey(GLFW.GLFW_RELEASE, capsLock);
		// One press and release latches it, and only the sneak mapping is forced.
		assertTrue(InftyToggleSneak.shouldForceSneak(sneak));
		assertFalse(InftyToggleSneak.shouldForceSneak(minecraft.options.keyUp));

		InftyToggleSneak.onKey(GLFW.GLFW_PRESS, capsLock);
		// A second press alone releases the latch, without waiting for a release.
		assertFalse(InftyToggleSneak.shouldForceSneak(sneak));

		// Turning the module off drops a latch that is on.
		InftyToggleSneak.onKey(GLFW.GLFW_PRESS, capsLock);
		InftyModules.setToggleSneakEnabled(false);
		// The third press latched it again; disabling the module clears it.
		assertFalse(InftyToggleSneak.shouldForceSneak(sneak));
	}

	@Test
	void zoomLowersTheFieldOfViewAndScrollingChangesTheFactorWithinItsBounds() throws Exception {
		InftyExtras.setEnabled(InftyInputVisualModules.ZOOM, true);
		// Smooth zoom is off, so the zoomed FOV applies fully after one tick.
		InftyExtras.setBoolean(InftyInputVisualModules.ZOOM, "smooth", false);
		LAUNCHER.act("hold C");
		LAUNCHER.act("tick");
		// Default factor 4: 70 / 4 = 17.5.
		assertEquals(17.5F, InftyInputVisualModules.modifyFov(70.0F), 1e-4);

		assertTrue(InftyInputVisualModules.handleZoomScroll(1.0));
		// One wheel step of 1.0 raises the factor by 0.5, from 4 to 4.5, and modifyFov divides the
		// FOV by the factor.
		assertEquals(4.5F, InftyExtras.getFloat(InftyInputVisualModules.ZOOM, "zoomFactor", 0.0F), 1e-6);
		assertEquals(70.0F / 4.5F, InftyInputVisualModules.modifyFov(70.0F), 1e-4);
		InftyInputVisualModules.handleZoomScroll(100.0);
		// Large scrolls clamp the factor to 12 and to 1.5; the test leaves it at 1.5.
		assertEquals(12.0F, InftyExtras.getFloat(InftyInputVisualModules.ZOOM, "zoomFactor", 0.0F), 1e-6);
		InftyInputVisualModules.handleZoomScroll(-100.0);
		assertEquals(1.5F, InftyExtras.getFloat(InftyInputVisualModules.ZOOM, "zoomFactor", 0.0F), 1e-6);

		LAUNCHER.act("release C");
		LAUNCHER.act("tick");
		assertEquals(70.0F, InftyInputVisualModules.modifyFov(70.0F), 1e-4);
		// Once the key is released, the FOV is unchanged and the scroll is not taken, so the
		// hotbar gets it.
		assertFalse(InftyInputVisualModules.handleZoomScroll(1.0));
	}
}
