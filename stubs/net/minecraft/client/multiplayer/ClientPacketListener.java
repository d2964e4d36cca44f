// Stand-in for Minecraft's ClientPacketListener (net.minecraft.client.multiplayer): the client's side of the connection and its player list.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ClientPacketListener {
	private final Minecraft minecraft;
	private final GameProfile localGameProfile;
	private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

	// The local player's own tab-list entry is there from the start, as after the login packets.
	public ClientPacketListener(Minecraft minecraft, GameProfile localGameProfile) {
		this.minecraft = minecraft;
		this.localGameProfile = localGameProfile;
		addPlayerInfo(new PlayerInfo(localGameProfile, false));
	}

	public GameProfile getLocalGameProfile() {
		return localGameProfile;
	}

	public PlayerInfo getPlayerInfo(UUID id) {
		return playerInfoMap.get(id);
	}

	public Collection<PlayerInfo> getListedOnlinePlayers() {
		// Every entry counts as listed here; the real listener keeps a separate set of listed
		// entries and leaves unlisted players out.
		return playerInfoMap.values();
	}

	// Stand-in for the player-info update packet.
	public void addPlayerInfo(PlayerInfo info) {
		playerInfoMap.put(info.getProfile().id(), info);
	}

	// Stand-in form of send(Packet): the packet is what the server's listener does with it, over the in-process connection.
	public void send(Consumer<ServerGamePacketListenerImpl> packet) {
		Loopback.handleOnServer(packet);
	}

	// Stand-in for the entity tracking packets (add entity and its data, entity data, position and motion sync, remove entities): each of the
	// server level's entities has a copy here under its id, at its place with its motion and health; copies the server no longer has are removed.
	// The local player is the copy of its own server player and moves itself.
	public void handleEntities(Iterable<Entity> entities) {
		ClientLevel level = minecraft.level;
		Set<Integer> ids = new HashSet<>();
		for (Entity entity : entities) {
			ids.add(entity.getId());
			Entity copy = level.getEntity(entity.getId());
			if (copy == null && (copy = addEntity(level, entity)) == null) continue;
			if (copy != minecraft.player) {
				copy.setPos(entity.position());
				copy.setYRot(entity.getYRot());
				copy.setXRot(entity.getXRot());
				copy.setDeltaMovement(entity.getDeltaMovement());
			}
			if (copy instanceof LivingEntity living) living.setHealth(((LivingEntity) entity).getHealth());
		}
		for (Entity copy : level.getAllEntities())
			if (copy != minecraft.player && !ids.contains(copy.getId())) copy.discard();
	}

	// A player's copy takes the profile of its tab-list entry; other kinds are made from their type, with the name and item they carry.
	private Entity addEntity(ClientLevel level, Entity entity) {
		PlayerInfo info = getPlayerInfo(entity.getUUID());
		Entity copy = entity instanceof Player ? info == null ? null : new RemotePlayer(level, info.getProfile()) : entity.getType().create(level);
		if (copy == null) return null;
		copy.setId(entity.getId());
		copy.setUUID(entity.getUUID());
		copy.snapTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
		copy.setCustomName(entity.getCustomName());
		if (copy instanceof ItemEntity item) item.setItem(((ItemEntity) entity).getItem().copy());
		level.addFreshEntity(copy);
		return copy;
	}

	// Stand-in for the damage event packet: the client's entity is told it was hurt, by the client's copy of the one who caused it.
	public void handleDamageEvent(int entityId, Holder<DamageType> type, int causeId) {
		if (minecraft.level.getEntity(entityId) instanceof LivingEntity entity)
			entity.handleDamageEvent(new DamageSource(type, minecraft.level.getEntity(causeId)));
	}

	// Stand-in for the entity event packet.
	public void handleEntityEvent(int entityId, byte event) {
		Entity entity = minecraft.level.getEntity(entityId);
		// Every event goes straight to the entity here, while the real listener plays the guardian
		// attack and totem events itself.
		if (entity != null) entity.handleEntityEvent(event);
	}

	// Stand-in for the container set slot packet of the player's inventory menu (its slot is the inventory's): the local player's slot takes the stack.
	public void handleContainerSetSlot(int slot, ItemStack stack) {
		minecraft.player.getInventory().setItem(slot, stack);
	}

	// Stand-in for the system chat packet: the line goes to the chat.
	public void handleSystemChat(Component message) {
		minecraft.gui.getChat().addMessage(message);
	}
}
