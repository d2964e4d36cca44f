// Stand-in for Blaze3D's FrameGraphBuilder (com.mojang.blaze3d.framegraph): collects render passes for a frame; no GPU here, so it holds nothing.
package com.mojang.blaze3d.framegraph;

public class FrameGraphBuilder {
}
