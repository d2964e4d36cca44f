// Stand-in for Minecraft's BookEditScreen (net.minecraft.client.gui.screens.inventory): writing in a book and quill.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookEditScreen extends Screen {
	public BookEditScreen() {
		super(Component.translatable("book.edit.title"));
	}
}
