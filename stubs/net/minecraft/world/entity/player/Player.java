// Stand-in for Minecraft's Player (net.minecraft.world.entity.player): a player's profile, inventory, abilities, food and attack timing.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.EntityAttachments;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends Avatar {
	public static final EntityDimensions STANDING_DIMENSIONS = EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F)
			.withAttachments(EntityAttachments.builder().attach(EntityAttachment.VEHICLE, 0.0F, 0.6F, 0.0F));
	private static final Map<Pose, EntityDimensions> POSES = Map.of(
			Pose.STANDING, STANDING_DIMENSIONS,
			Pose.SLEEPING, SLEEPING_DIMENSIONS,
			Pose.FALL_FLYING, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
			Pose.SWIMMING, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
			Pose.SPIN_ATTACK, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
			Pose.CROUCHING, EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F),
			Pose.DYING, EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(1.62F));
	private static final double BASE_ATTACK_SPEED = 4.0;
	private static final float BASE_ATTACK_DAMAGE = 1.0F;
	private final GameProfile gameProfile;
	private final Inventory inventory;
	public final InventoryMenu inventoryMenu;
	private final Abilities abilities = new Abilities();
	protected FoodData foodData = new FoodData();
	private final ItemCooldowns cooldowns = createItemCooldowns();
	protected int attackStrengthTicker;
	private int sleepCounter;
	private ItemStack lastItemInMainHand = ItemStack.EMPTY;

	public Player(Level level, GameProfile gameProfile) {
		super(EntityTypes.PLAYER, level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.id();
		this.inventory = new Inventory(this);
		this.inventoryMenu = new InventoryMenu(inventory);
	}

	protected ItemCooldowns createItemCooldowns() {
		return new ItemCooldowns();
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.name());
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public void onUpdateAbilities() {
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	// Read from the abilities a game mode grants; ServerPlayer and the client players answer from their game mode.
	public GameType gameMode() {
		return abilities.instabuild ? GameType.CREATIVE : GameType.SURVIVAL;
	}

	public boolean isCreative() {
		return gameMode() == GameType.CREATIVE;
	}

	@Override
	public boolean isSpectator() {
		return gameMode() == GameType.SPECTATOR;
	}

	// The block reach attribute: 4.5 blocks, half a block more in creative (no other modifiers in the stand-in).
	public double blockInteractionRange() {
		return isCreative() ? 5.0 : 4.5;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND)
			inventory.setItem(inventory.getSelectedSlot(), stack);
		else
			super.setItemSlot(slot, stack);
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return POSES.getOrDefault(pose, STANDING_DIMENSIONS);
	}

	public float getCurrentItemAttackStrengthDelay() {
		return (float) (1.0 / (BASE_ATTACK_SPEED + getMainHandItem().getItem().getAttackSpeedModifier()) * 20.0);
	}

	public float getAttackStrengthScale(float partialTick) {
		return Math.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
	}

	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}

	public int getSleepTimer() {
		return sleepCounter;
	}

	@Override
	public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
		return super.isInvulnerableTo(level, source) || abilities.invulnerable && !source.bypassesInvulnerability();
	}

	@Override
	protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
		super.actuallyHurt(level, source, amount);
		causeFoodExhaustion(source.getFoodExhaustion());
	}

	public void causeFoodExhaustion(float exhaustion) {
		if (!abilities.invulnerable)
			foodData.addExhaustion(exhaustion);
	}

	// Hits the target with the held item's damage scaled by the attack charge; an axe hit on a raised shield disables it.
	public void attack(Entity target) {
		// Unlike Minecraft's attack, there are no critical hits, sweeps, knockback or enchantment
		// bonuses.
		float damage = (BASE_ATTACK_DAMAGE + getMainHandItem().getItem().getAttackDamageBonus()) * (0.2F + getAttackStrengthScale(0.5F) * getAttackStrengthScale(0.5F) * 0.8F);
		resetAttackStrengthTicker();
		if (!(level() instanceof ServerLevel serverLevel) || !(target instanceof LivingEntity living))
			return;
		if (living instanceof Player victim && victim.isBlocking() && getMainHandItem().getItem() instanceof AxeItem) {
			victim.getCooldowns().addCooldown(victim.getUseItem(), 100);
			victim.stopUsingItem();
		}
		living.hurtServer(serverLevel, new DamageSources().playerAttack(this), damage);
	}

	@Override
	protected void tickDeath() {
		deathTime++;
	}

	@Override
	public void aiStep() {
		super.aiStep();
		// This stub touches only item entities, and a dead player still picks them up. Minecraft's
		// player touches every entity in the box, and only while its health is above zero.
		if (level() instanceof ServerLevel serverLevel && !isSpectator())
			for (ItemEntity item : serverLevel.getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> !e.isRemoved()))
				item.playerTouch(this);
	}

	@Override
	public void tick() {
		super.tick();
		// The counter stops at 100 but is never cleared on waking, while Minecraft's counts on to
		// 110 after waking and then returns to 0.
		if (isSleeping())
			sleepCounter = Math.min(sleepCounter + 1, 100);
		attackStrengthTicker++;
		ItemStack mainHand = getMainHandItem();
		if (mainHand.getItem() != lastItemInMainHand.getItem())
			resetAttackStrengthTicker();
		lastItemInMainHand = mainHand;
		cooldowns.tick();
		if (this instanceof ServerPlayer serverPlayer)
			foodData.tick(serverPlayer);
		updatePlayerPose();
	}

	protected void updatePlayerPose() {
		// Unlike Minecraft, SPIN_ATTACK is never chosen, and there is no check that the player
		// fits the pose with a fallback to crouching or swimming.
		Pose pose;
		if (isDeadOrDying())
			pose = Pose.DYING;
		else if (isSleeping())
			pose = Pose.SLEEPING;
		else if (isSwimming())
			pose = Pose.SWIMMING;
		else if (isFallFlying())
			pose = Pose.FALL_FLYING;
		else if (isShiftKeyDown() && !abilities.flying)
			pose = Pose.CROUCHING;
		else
			pose = Pose.STANDING;
		setPose(pose);
	}
}
