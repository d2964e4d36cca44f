// Stand-in for Minecraft's ItemStack (net.minecraft.world.item): an item with a count, damage and its own component changes.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Void) null);
	private final Item item;
	private final PatchedDataComponentMap components;
	private int count;
	/**
	 * In this stub damage is a plain field that is copied and compared with the stack; in
	 * Minecraft it is the stack's DAMAGE component.
	 */
	private int damage;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this(item, count, new PatchedDataComponentMap(item.components()));
	}

	private ItemStack(Item item, int count, PatchedDataComponentMap components) {
		this.item = item;
		this.count = count;
		this.components = components;
	}

	private ItemStack(Void unused) {
		this(null, 0, new PatchedDataComponentMap(DataComponentMap.EMPTY));
	}

	public boolean isEmpty() {
		return this == EMPTY || item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}

	public ItemStack copy() {
		return copyWithCount(count);
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = new ItemStack(item, count, components.copy());
		copy.damage = damage;
		return copy;
	}

	/**
	 * This stub always uses the item's default; Minecraft reads the stack's MAX_STACK_SIZE
	 * component, which set can change.
	 */
	public int getMaxStackSize() {
		return getItem().getDefaultMaxStackSize();
	}

	public boolean isDamageableItem() {
		return getMaxDamage() > 0;
	}

	/**
	 * This stub likewise uses the item's default; Minecraft reads the stack's MAX_DAMAGE
	 * component.
	 */
	public int getMaxDamage() {
		return getItem().getDefaultMaxDamage();
	}

	public int getDamageValue() {
		return damage;
	}

	public <T> T get(DataComponentType<? extends T> type) {
		return components.get(type);
	}

	public boolean has(DataComponentType<?> type) {
		return components.has(type);
	}

	public <T> T set(DataComponentType<T> type, T value) {
		return components.set(type, value);
	}

	/**
	 * This stub skips any CUSTOM_NAME component, which Minecraft's hover name shows first.
	 */
	public Component getHoverName() {
		return getItem().getName(this);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!a.is(b.getItem()))
			return false;
		if (a.isEmpty() && b.isEmpty())
			return true;
		if (!a.components.keySet().equals(b.components.keySet()))
			return false;
		for (DataComponentType<?> type : a.components.keySet())
			if (!Objects.equals(a.get(type), b.get(type)))
				return false;
		return a.damage == b.damage;
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}
}
