/*
 * Temporarily removes the sections that InftyBlockSectionCulling reports as hidden from
 * LevelRenderer's visible section list while prepareChunkRenders runs. When the method returns,
 * each section goes back at its former index. The removed sections and their indices are kept in a
 * per-renderer field between the head and return injections, so the list holds every section again
 * once chunk preparation finishes.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyBlockSectionCulling;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.chunk.ChunkSectionsToRender;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;

import org.joml.Matrix4fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelRenderer.class)
public abstract class BlockSectionCullingMixin {
    @Unique
    private record HiddenSection(int index, SectionRenderDispatcher.RenderSection section) {
    }

    @Shadow
    private ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections;

    @Unique
    private List<HiddenSection> zalrevo$hiddenSections;

    @Inject(method = "prepareChunkRenders", at = @At("HEAD"))
    private void zalrevo$cullFullyOccludedSections(Matrix4fc frustumMatrix, CallbackInfoReturnable<ChunkSectionsToRender> cir) {
        zalrevo$hiddenSections = new ArrayList<>();
        // Walking from the end means each removal leaves the indices of unvisited entries
        // unchanged, so every recorded index is the section's position in the original list.
        for (int i = this.visibleSections.size() - 1; i >= 0; i--) {
            SectionRenderDispatcher.RenderSection section = this.visibleSections.get(i);
            if (InftyBlockSectionCulling.isHidden(section)) {
                zalrevo$hiddenSections.add(new HiddenSection(i, this.visibleSections.remove(i)));
            }
        }
    }

    @Inject(method = "prepareChunkRenders", at = @At("RETURN"))
    private void zalrevo$restoreSections(Matrix4fc frustumMatrix, CallbackInfoReturnable<ChunkSectionsToRender> cir) {
        if (zalrevo$hiddenSections != null && !zalrevo$hiddenSections.isEmpty()) {
            // Entries were collected in descending index order, and reinserting them in ascending
            // order restores each position. From [a,b,c,d,e,f] with c and e removed, inserting c
            // at 2 and then e at 4 gives back the original order.
            zalrevo$hiddenSections.sort(Comparator.comparingInt(HiddenSection::index));
            for (HiddenSection hidden : zalrevo$hiddenSections) {
                visibleSections.add(hidden.index(), hidden.section());
            }
        }
        // Cleared after each restore, so sections from one call are never reinserted by a later
        // one.
        zalrevo$hiddenSections = null;
    }
}
