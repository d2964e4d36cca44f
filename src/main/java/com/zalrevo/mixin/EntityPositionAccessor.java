/*
 * Exposes Entity's position field for direct reading and writing, without going through Entity's
 * own position setters.
 */
package com.zalrevo.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Entity.class)
public interface EntityPositionAccessor {
    @Accessor("position")
    Vec3 zalrevo$getRawPosition();

    @Accessor("position")
    void zalrevo$setRawPosition(Vec3 position);
}
