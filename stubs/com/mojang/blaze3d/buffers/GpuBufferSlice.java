// Stand-in for Blaze3D's GpuBufferSlice (com.mojang.blaze3d.buffers): a range of a GPU buffer; no GPU here, so it holds nothing.
package com.mojang.blaze3d.buffers;

public final class GpuBufferSlice {
}
