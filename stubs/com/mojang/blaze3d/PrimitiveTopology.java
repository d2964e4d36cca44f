// Stand-in for Blaze3D's PrimitiveTopology (com.mojang.blaze3d): how a pipeline joins vertices into primitives.
package com.mojang.blaze3d;

public enum PrimitiveTopology {
	QUADS
}
