// Stand-in for Minecraft's Unit (net.minecraft.util): the single "no value" value.
package net.minecraft.util;

/**
 * No INSTANCE constant here, unlike the real Unit.
 */
public enum Unit {
}
