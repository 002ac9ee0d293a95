package com.example.tracktrade.mixin;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface HandledScreenAccessor {
    /**
     * The screen's x and y, the top-left corner of its background.
     */
    @Accessor("x")
    int getX();

    /**
     * Reads the target's field y, generated by Mixin like getX.
     */
    @Accessor("y")
    int getY();
}
