/*
 * Drives the mod's world-overlay hooks inside one client world that joinWorld builds before any
 * test, with the local player as the camera entity, and checks what each hook decides. All tests
 * share that world, the player and the module switches in InftyModules and InftyExtras, so each
 * test switches on the module it needs and places the player itself. placePlayer renders a frame
 * so the camera follows the new position before a hook reads it. Players added through otherPlayer
 * join the shared level, and the tests discard them at the end.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What the world overlay hooks call (hitboxes, shield status, block culling, self particles,
 * motion blur, mob name tags), in a stand-in client world with the local player in it.
 */
class WorldOverlaysTest {
	/**
	 * Shared by every test and set once in joinWorld.
	 */
	private static Minecraft minecraft;
	private static ClientLevel level;
	private static LocalPlayer player;

	@BeforeAll
	static void joinWorld() {
		// Tells JOML not to use its sun.misc.Unsafe memory access; it is set first, before any
		// JOML class loads.
		System.setProperty("joml.nounsafe", "true");
		// Registries must be filled before any item, block or entity is created, so this runs
		// before the world is built.
		Bootstrap.bootStrap();
		minecraft = new Minecraft(new File("."), new User("Player", UUID.randomUUID(), "0"), new Window(854, 480));
		ClientPacketListener connection = new ClientPacketListener(minecraft, minecraft.getGameProfile());
		level = new ClientLevel(connection, new ClientLevel.ClientLevelData(false), Level.OVERWORLD);
		player = new LocalPlayer(minecraft, level, connection);
		// The player is added to the level before the level and camera are handed to the client,
		// so the first rendered frame already finds it.
		level.addFreshEntity(player);
		minecraft.setConnection(connection, null);
		minecraft.setLevel(level);
		minecraft.player = player;
		// The camera entity decides where renderLevel puts mainCamera, which is the position
		// placePlayer reads back.
		minecraft.setCameraEntity(player);
	}

	/**
	 * Moves the local player, then renders one frame so the main camera catches up. It returns the
	 * camera (eye) position, not the feet, which is why the particle test subtracts the eye
	 * height.
	 */
	private static Vec3 placePlayer(double x, double y, double z, float yRot) {
		player.snapTo(x, y, z, yRot, 0.0F);
		minecraft.gameRenderer.renderLevel(minecraft.getDeltaTracker());
		return minecraft.gameRenderer.mainCamera().position();
	}

	/**
	 * The empty body subclasses AbstractClientPlayer; each call adds a new entity with a random id
	 * to the shared level, which the caller must discard.
	 */
	private static AbstractClientPlayer otherPlayer(double x, double y, double z) {
		AbstractClientPlayer other = new AbstractClientPlayer(level, new GameProfile(UUID.randomUUID(), "Other")) {
		};
		other.snapTo(x, y, z, 0.0F, 0.0F);
		level.addFreshEntity(other);
		return other;
	}

	@Test
	void hitboxesAreEmittedOnlyForEntitiesInTheFrustum() {
		Vec3 camera = placePlayer(0.5, 64.0, 0.5, 180.0F);
		AbstractClientPlayer ahead = otherPlayer(0.5, 64.0, -6.5);
		AbstractClientPlayer behind = otherPlayer(0.5, 64.0, 7.5);
		// An unrotated view looks along -Z, the way the player faces at yaw 180.
		Frustum frustum = new Frustum(new Matrix4f(), new Matrix4f().perspective((float) Math.toRadians(70.0), 854.0F / 480.0F, 0.05F, 256.0F));
		// Boxes are tested relative to this point, so it must be the camera position placePlayer
		// returned.
		frustum.prepare(camera.x, camera.y, camera.z);
		InftyModules.setHitboxesEnabled(true);
		// Drains gizmos left by earlier frames, so only what this emit call adds is checked.
		Gizmos.drain();

		InftyHitboxes.emit(frustum, camera.x, camera.y, camera.z, 1.0F);

		List<String> gizmos = Gizmos.drain();
		// A player box is 0.6 wide and 1.8 tall, so the one ahead at (0.5, 64, -6.5) spans x
		// 0.2..0.8, y 64..65.8, z -6.8..-6.2. The one behind at z 7.5 would span z 7.2..7.8 and
		// must be absent.
		assertTrue(gizmos.stream().anyMatch(g -> g.contains("0.2,64,-6.8 0.8,65.8,-6.2")), gizmos::toString);
		assertFalse(gizmos.stream().anyMatch(g -> g.contains("0.2,64,7.2 0.8,65.8,7.8")), gizmos::toString);
		ahead.discard();
		behind.discard();
	}

	@Test
	void anAxeHitOnARaisedShieldStunsItForFiveSeconds() throws InterruptedException {
		// The two colours overlayColor is expected to return: stunned after the axe hit on a
		// raised shield, ready otherwise.
		int stunned = 0xA8FF3B45;
		int ready = 0xA82FE078;
		ItemStack shield = new ItemStack(Items.SHIELD);
		AbstractClientPlayer victim = otherPlayer(0.5, 64.0, 2.5);
		victim.setItemInHand(InteractionHand.MAIN_HAND, shield);
		victim.startUsingItem(InteractionHand.MAIN_HAND);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_AXE));
		InftyExtras.setEnabled(InftyShieldStatus.MODULE, true);

		// A shield only counts as raised after five ticks of use.
		InftyShieldStatus.recordAttack(player, victim);
		// This first hit came before five ticks of use, so the shield still reads as ready.
		assertEquals(ready, InftyShieldStatus.overlayColor(victim.getId(), shield));
		for (int i = 0; i < 5; i++)
			victim.tick();
		// The hit is bracketed by two timestamps, so the checks hold whenever recordAttack reads
		// the clock. At `before` + 4.6 s the stun has lasted at most 4.6 s and must still show; at
		// `after` + 5.05 s it has lasted at least 5.05 s and must be over.
		long before = System.nanoTime();
		InftyShieldStatus.recordAttack(player, victim);
		long after = System.nanoTime();
		assertEquals(stunned, InftyShieldStatus.overlayColor(victim.getId(), shield));
		sleepUntil(before + 4_600_000_000L);
		assertEquals(stunned, InftyShieldStatus.overlayColor(victim.getId(), shield));
		sleepUntil(after + 5_050_000_000L);
		assertEquals(ready, InftyShieldStatus.overlayColor(victim.getId(), shield));
		victim.discard();
	}

	/**
	 * Sleeps until a System.nanoTime deadline; a deadline already past returns at once.
	 */
	private static void sleepUntil(long nanoTime) throws InterruptedException {
		long left = nanoTime - System.nanoTime();
		if (left > 0)
			Thread.sleep(left / 1_000_000L + 1);
	}

	@Test
	void aSectionNearTheCameraIsNeverHidden() {
		// The camera is shut in a stone box; the section west of it starts 3 blocks away, within
		// the 3.5-block safe distance, and every ray to it is stopped by the box.
		placePlayer(3.0, 64.0, 0.5, 0.0F);
		// Builds a hollow stone shell spanning x 1..5, y 63..67, z -2..2; the player at x 3 stands
		// in its air interior x 2..4.
		for (int x = 1; x <= 5; x++)
			for (int y = 63; y <= 67; y++)
				for (int z = -2; z <= 2; z++)
					if (x == 1 || x == 5 || y == 63 || y == 67 || z == -2 || z == 2)
						level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
		InftyExtras.setEnabled("Smart Culling", true);
		// Only needed as the outer instance for creating RenderSection objects.
		SectionRenderDispatcher sections = new SectionRenderDispatcher();

		// Section coordinates are block coordinates divided by 16. y 4 covers blocks 64..79; x -1
		// covers x -16..-1, whose edge at x 0 is 3 blocks from the camera; x 1 starts at x 16, 13
		// blocks away.
		assertFalse(InftyBlockSectionCulling.isHidden(sections.new RenderSection(0, sectionNode(0, 4, 0))), "the camera's own section");
		assertFalse(InftyBlockSectionCulling.isHidden(sections.new RenderSection(1, sectionNode(-1, 4, 0))), "a section 3 blocks away");
		assertTrue(InftyBlockSectionCulling.isHidden(sections.new RenderSection(2, sectionNode(1, 4, 0))), "a section 13 blocks away behind stone");
	}

	/**
	 * Packs section coordinates in SectionPos layout: x in the top 22 bits, z in the next 22, y in
	 * the low 20, each masked so negatives wrap. For example, (-1, 4, 0) gives 0xFFFFFC0000000004.
	 */
	private static long sectionNode(int x, int y, int z) {
		return ((long) x & 0x3FFFFFL) << 42 | ((long) y & 0xFFFFFL) | ((long) z & 0x3FFFFFL) << 20;
	}

	@Test
	void selfParticlesAreKeptOrDroppedByTheirKind() {
		// placePlayer returns the eye position, so subtracting the eye height gives the feet.
		Vec3 feet = placePlayer(0.5, 64.0, 0.5, 0.0F).subtract(0.0, player.getEyeHeight(), 0.0);
		InftyExtras.setEnabled("Self Particles", true);
		// Only crit is switched off; sharpness keeps its default, so the two kinds must be
		// answered differently.
		InftyExtras.setBoolean("Self Particles", "crit", false);
		assertFalse(InftySelfParticles.show("crit"));
		assertTrue(InftySelfParticles.show("sharpness"));

		// Damage particles count as the player's own only near it, shortly after it was hurt.
		assertFalse(InftySelfParticles.isOnLocalPlayer(feet.x, feet.y + 1.0, feet.z));
		InftySelfParticles.recordSelfDamage();
		// One block above the feet counts once damage is recorded; the same height 5 blocks east
		// must not.
		assertTrue(InftySelfParticles.isOnLocalPlayer(feet.x, feet.y + 1.0, feet.z));
		assertFalse(InftySelfParticles.isOnLocalPlayer(feet.x + 5.0, feet.y + 1.0, feet.z));

		// With the module off, show no longer applies the per-kind switch, so crit shows again
		// even though its setting is still false.
		InftyExtras.setEnabled("Self Particles", false);
		assertTrue(InftySelfParticles.show("crit"));
	}

	@Test
	void motionBlurFollowsAFastTurnOnlyWhileOn() throws InterruptedException {
		// Each frameAt renders at the given yaw and asks shouldBlur. The 20 ms sleeps keep frames
		// apart in real time, and yaw jumps 0 to 90 within one frame.
		InftyExtras.setEnabled("Motion Blur", true);
		assertFalse(frameAt(0.0F), "the first frame only primes");
		Thread.sleep(20);
		assertFalse(frameAt(0.0F), "still");
		Thread.sleep(20);
		assertTrue(frameAt(90.0F), "a quarter turn within a few frames");
		// Switching the module off must win, even over a further 90-degree jump from 90 to 180.
		InftyExtras.setEnabled("Motion Blur", false);
		Thread.sleep(20);
		assertFalse(frameAt(180.0F), "module off");
	}

	@Test
	void aNamedMobKeepsItsVanillaTagUnlessMobTagsReplaceIt() {
		// A bare frame holding one living entity with a literal name tag stands for a named mob on
		// screen.
		LevelRenderState frame = new LevelRenderState();
		LivingEntityRenderState mob = new LivingEntityRenderState();
		mob.nameTag = Component.literal("Named Pig");
		frame.entityRenderStates.add(mob);
		InftyModules.setNametagsEnabled(true);
		InftyModules.nametags().mobNametags = false;
		// Each check follows its own prepareFrame call on the same frame: first with mob tags off,
		// then on.
		InftyNametags.prepareFrame(frame);
		assertFalse(InftyNametags.isVanillaPlayerNametag(mob.nameTag));
		InftyModules.nametags().mobNametags = true;
		InftyNametags.prepareFrame(frame);
		assertTrue(InftyNametags.isVanillaPlayerNametag(mob.nameTag));
	}

	/**
	 * placePlayer renders the frame, so shouldBlur sees the yaw it was just given.
	 */
	private static boolean frameAt(float yRot) {
		placePlayer(0.5, 64.0, 0.5, yRot);
		return InftyMotionBlur.shouldBlur();
	}
}
