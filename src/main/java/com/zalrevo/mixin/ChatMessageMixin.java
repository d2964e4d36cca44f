package com.zalrevo.mixin;

import com.zalrevo.InftyChatEnhancements;
import com.zalrevo.InftyKillFeedback;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ChatComponent.class)
public abstract class ChatMessageMixin {
	/**
	 * Every received line, system or player chat, passes here. The kill feedback sees the message
	 * as sent, before Chat Enhancements decorates it.
	 */
	@ModifyVariable(method = "addMessage(Lnet/minecraft/network/chat/Component;Lnet/minecraft/network/chat/MessageSignature;Lnet/minecraft/client/GuiMessageTag;)V",
			at = @At("HEAD"), argsOnly = true)
	private Component zalrevo$receiveMessage(Component message) {
		// The order matters: handle must run before decorate. Swapping the two calls would feed
		// the death matching a line carrying the timestamp, the copy suffix and the mention mark.
		InftyKillFeedback.handle(message);
		// Whatever decorate returns replaces the addMessage argument. With the module off, it
		// hands back the same object, so vanilla gets its own line.
		return InftyChatEnhancements.decorate(message);
	}
}
