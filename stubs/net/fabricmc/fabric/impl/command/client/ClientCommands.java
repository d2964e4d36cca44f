// Stand-in for Fabric API's client command internals (net.fabricmc.fabric.impl.command.client): the client dispatcher and running a typed line.
package net.fabricmc.fabric.impl.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;

public final class ClientCommands {
	private static CommandDispatcher<FabricClientCommandSource> dispatcher;

	private ClientCommands() {
	}

	/** The client dispatcher; made on first use by firing ClientCommandRegistrationCallback. */
	public static synchronized CommandDispatcher<FabricClientCommandSource> dispatcher() {
		if (dispatcher == null) {
			CommandDispatcher<FabricClientCommandSource> created = new CommandDispatcher<>();
			ClientCommandRegistrationCallback.EVENT.invoker().register(created, new CommandBuildContext() {
			});
			dispatcher = created;
		}
		return dispatcher;
	}

	/**
	 * Runs a command line typed without its leading '/'. Syntax errors (unknown command, bad argument)
	 * and exceptions thrown by the command go to the source's sendError. Returns false when the line
	 * did not parse or the command failed with an exception.
	 */
	public static boolean execute(String line) {
		FabricClientCommandSource source = new Source(Minecraft.getInstance());
		try {
			dispatcher().execute(line, source);
			return true;
		} catch (CommandSyntaxException e) {
			// Every syntax error is shown here, while Fabric API shows none for an unknown
			// command, which then goes to the server.
			source.sendError(Component.literal(e.getMessage()));
			return false;
		} catch (RuntimeException e) {
			source.sendError(Component.literal(e.getMessage() != null ? e.getMessage() : e.toString()));
			return false;
		}
	}

	private record Source(Minecraft client) implements FabricClientCommandSource {
		@Override
		public void sendFeedback(Component message) {
			client.gui.getChat().addMessage(message);
		}

		@Override
		public void sendError(Component message) {
			client.gui.getChat().addMessage(message.copy().withStyle(ChatFormatting.RED));
		}
	}
}
