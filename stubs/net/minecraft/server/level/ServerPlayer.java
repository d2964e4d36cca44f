// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level): a player as the server sees it, with its game mode.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	public ServerGamePacketListenerImpl connection;
	private GameType gameMode = GameType.DEFAULT_MODE;
	// The inventory menu's remote slots: each inventory slot as the client was last sent it.
	private final NonNullList<ItemStack> remoteSlots = NonNullList.withSize(Inventory.INVENTORY_SIZE, ItemStack.EMPTY);

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		gameMode.updatePlayerAbilities(getAbilities());
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	// The player's tick, then the inventory menu's broadcastChanges: each slot that changed since it was last sent goes to the client.
	@Override
	public void tick() {
		super.tick();
		for (int i = 0; i < remoteSlots.size(); i++) {
			ItemStack stack = getInventory().getItem(i);
			if (ItemStack.matches(remoteSlots.get(i), stack))
				continue;
			remoteSlots.set(i, stack.copy());
			int slot = i;
			ItemStack sent = stack.copy();
			if (connection != null)
				connection.send(client -> client.handleContainerSetSlot(slot, sent));
		}
	}

	public NameAndId nameAndId() {
		return new NameAndId(getGameProfile());
	}

	@Override
	public GameType gameMode() {
		return gameMode;
	}

	// Every player is told how this one died, as with the show_death_messages rule on (its default).
	@Override
	public void die(DamageSource source) {
		level().getServer().getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
		super.die(source);
	}

	@Override
	public void sendSystemMessage(Component message) {
		if (connection != null)
			connection.send(client -> client.handleSystemChat(message));
	}

	public boolean setGameMode(GameType mode) {
		if (mode == gameMode)
			return false;
		// Unlike the real player, no client learns of the new mode: not this player's client, and
		// not the other tab lists.
		gameMode = mode;
		mode.updatePlayerAbilities(getAbilities());
		onUpdateAbilities();
		return true;
	}
}
