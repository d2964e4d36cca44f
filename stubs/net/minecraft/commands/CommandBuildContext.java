// Stand-in for Minecraft's CommandBuildContext (net.minecraft.commands): registry access for command argument types.
package net.minecraft.commands;

public interface CommandBuildContext {
}
