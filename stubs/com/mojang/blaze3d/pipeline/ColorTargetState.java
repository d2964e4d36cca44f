// Stand-in for Blaze3D's ColorTargetState (com.mojang.blaze3d.pipeline): the blending used for a colour target.
package com.mojang.blaze3d.pipeline;

public record ColorTargetState(BlendFunction blendFunction) {
}
