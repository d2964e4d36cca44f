// Stand-in for Blaze3D's BindGroupLayout (com.mojang.blaze3d.pipeline): a named set of shader bindings.
package com.mojang.blaze3d.pipeline;

public record BindGroupLayout(String name) {
}
