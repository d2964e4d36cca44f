// Stand-in for Fabric API's ClientCommandManager (net.fabricmc.fabric.api.client.command.v2): builders typed for client commands.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import net.fabricmc.fabric.impl.command.client.ClientCommands;

public final class ClientCommandManager {
	private ClientCommandManager() {
	}

	public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
		return ClientCommands.dispatcher();
	}

	public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}
}
