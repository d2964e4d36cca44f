// Stand-in for Minecraft's CharacterEvent (net.minecraft.client.input): a typed code point.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {
	public String codepointAsString() {
		return Character.toString(codepoint);
	}

	// Same rule as Minecraft's StringUtil.isAllowedChatCharacter.
	public boolean isAllowedChatCharacter() {
		return codepoint != 167 && codepoint >= 32 && codepoint != 127;
	}
}
