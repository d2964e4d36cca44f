// Stand-in for Minecraft's LivingEntity (net.minecraft.world.entity): health, effects, equipment, item use and server damage.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	protected static final EntityDimensions SLEEPING_DIMENSIONS = EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(0.2F);
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	protected final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private float absorptionAmount;
	protected boolean dead;
	public int deathTime;
	public int hurtTime;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
	private boolean fallFlying;
	private Player lastHurtByPlayer;
	private int lastHurtByPlayerMemoryTime;
	private Optional<BlockPos> sleepingPos = Optional.empty();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		health = getMaxHealth();
	}

	// Stands in for the MAX_HEALTH attribute: 20 unless the kind of entity says otherwise.
	public float getMaxHealth() {
		return 20.0F;
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.clamp(health, 0.0F, getMaxHealth());
	}

	public void heal(float amount) {
		if (getHealth() > 0.0F)
			setHealth(getHealth() + amount);
	}

	public float getAbsorptionAmount() {
		return absorptionAmount;
	}

	public void setAbsorptionAmount(float amount) {
		absorptionAmount = Math.max(0.0F, amount);
	}

	public boolean isDeadOrDying() {
		return getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && getHealth() > 0.0F;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
		return isRemoved() || isInvulnerable() && !source.bypassesInvulnerability();
	}

	// Lowers health; when that is lethal, Fabric's ALLOW_DEATH decides whether the entity dies, then AFTER_DAMAGE runs if it lives.
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Unlike Minecraft, there is no armour, enchantment or effect reduction, no cooldown after
		// a hit and no knockback here.
		if (isInvulnerableTo(level, source) || isDeadOrDying())
			return false;
		boolean blocked = amount > 0.0F && isBlocking() && source.getEntity() != null;
		float taken = blocked ? 0.0F : amount;
		if (source.getEntity() instanceof Player player)
			setLastHurtByPlayer(player, 100);
		if (taken > 0.0F)
			hurtTime = 10;
		actuallyHurt(level, source, taken);
		if (!blocked)
			level.broadcastDamageEvent(this, source);
		if (isDeadOrDying() && ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount))
			die(source);
		if (!isDeadOrDying())
			ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, blocked);
		return !blocked || amount > 0.0F;
	}

	protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
		float afterAbsorption = Math.max(amount - getAbsorptionAmount(), 0.0F);
		setAbsorptionAmount(getAbsorptionAmount() - (amount - afterAbsorption));
		if (afterAbsorption != 0.0F)
			setHealth(getHealth() - afterAbsorption);
	}

	public void die(DamageSource source) {
		// Here death only sets the dying pose, while Minecraft's die also drops loot and
		// experience and credits the killer.
		if (isRemoved() || dead)
			return;
		dead = true;
		setPose(Pose.DYING);
	}

	protected void tickDeath() {
		deathTime++;
		if (deathTime >= 20 && !isRemoved() && level() instanceof ServerLevel level) {
			level.broadcastEntityEvent(this, (byte) 60);
			remove(RemovalReason.KILLED);
		}
	}

	// Event 60: the body vanishes in a puff of smoke.
	@Override
	public void handleEntityEvent(byte id) {
		if (id == 60)
			makePoofParticles();
	}

	public void makePoofParticles() {
		for (int i = 0; i < 20; i++)
			level().addParticle(ParticleTypes.POOF, getRandomX(1.0), getRandomY(), getRandomZ(1.0), 0.0, 0.0, 0.0);
	}

	public Player getLastHurtByPlayer() {
		return lastHurtByPlayer;
	}

	public void setLastHurtByPlayer(Player player, int memoryTime) {
		lastHurtByPlayer = player;
		lastHurtByPlayerMemoryTime = memoryTime;
	}

	@Override
	public void tick() {
		super.tick();
		if (hurtTime > 0)
			hurtTime--;
		updatingUsingItem();
		if (isDeadOrDying())
			tickDeath();
		else
			aiStep();
		tickEffects();
		if (lastHurtByPlayerMemoryTime > 0 && --lastHurtByPlayerMemoryTime == 0)
			lastHurtByPlayer = null;
	}

	// Runs the server AI on the server side, then moves by the delta movement (the stand-in world has no gravity or blocks).
	public void aiStep() {
		if (level() instanceof ServerLevel)
			serverAiStep();
		Vec3 motion = getDeltaMovement();
		if (motion.lengthSqr() > 1.0E-7) {
			move(motion);
			setDeltaMovement(motion.scale(0.91));
		} else if (motion.lengthSqr() > 0.0) {
			setDeltaMovement(Vec3.ZERO);
		}
	}

	protected void serverAiStep() {
	}

	// The client's side of being hurt: the hurt animation starts.
	public void handleDamageEvent(DamageSource damageSource) {
		hurtTime = 10;
	}

	// Effects count down; on the client the first visible one shows its particle at a random point of the body.
	protected void tickEffects() {
		boolean server = level() instanceof ServerLevel;
		activeEffects.values().removeIf(effect -> server ? !effect.tickServer((ServerLevel) level(), this, () -> {
		}) : !effect.tickClient());
		if (server)
			return;
		for (MobEffectInstance effect : activeEffects.values()) {
			if (effect.isVisible()) {
				level().addParticle(effect.getParticleOptions(), getRandomX(0.5), getRandomY(), getRandomZ(0.5), 1.0, 1.0, 1.0);
				break;
			}
		}
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return activeEffects.values();
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public final boolean addEffect(MobEffectInstance effect) {
		return addEffect(effect, null);
	}

	public boolean addEffect(MobEffectInstance effect, Entity source) {
		// Unlike Minecraft, this does not check whether the entity can be affected by the effect
		// and does not run the added or updated callbacks.
		MobEffectInstance old = activeEffects.get(effect.getEffect());
		if (old == null) {
			activeEffects.put(effect.getEffect(), effect);
			return true;
		}
		return old.update(effect);
	}

	public boolean removeEffect(Holder<MobEffect> effect) {
		return activeEffects.remove(effect) != null;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (!stack.isEmpty() && !isUsingItem()) {
			useItem = stack;
			useItemRemaining = stack.getUseDuration(this);
			usedItemHand = hand;
		}
	}

	protected void updatingUsingItem() {
		if (!isUsingItem())
			return;
		if (getItemInHand(usedItemHand) != useItem) {
			stopUsingItem();
		} else if (--useItemRemaining <= 0 && useItem.getUseDuration(this) > 0) {
			stopUsingItem();
		}
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public int getUseItemRemainingTicks() {
		return useItemRemaining;
	}

	public int getTicksUsingItem() {
		return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
	}

	// The item that drives the current action: the one in use, otherwise the main-hand item.
	public ItemStack getActiveItem() {
		return isUsingItem() ? getUseItem() : getMainHandItem();
	}

	// A shield held up for at least 5 ticks blocks.
	public boolean isBlocking() {
		return isUsingItem() && useItem.is(Items.SHIELD) && getTicksUsingItem() >= 5;
	}

	public boolean isFallFlying() {
		// Nothing in this stub sets fallFlying, so this is always false, unlike Minecraft, where
		// it follows the entity's gliding flag.
		return fallFlying;
	}

	public boolean isSleeping() {
		// Nothing in this stub sets sleepingPos, so this is always false, unlike Minecraft, where
		// the sleeping position is tracked in the entity's synced data.
		return sleepingPos.isPresent();
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return pose == Pose.SLEEPING ? SLEEPING_DIMENSIONS : getType().getDimensions();
	}
}
