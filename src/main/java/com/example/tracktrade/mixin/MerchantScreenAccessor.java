/*
 * Exposes the class_492 fields selectedIndex and indexStartOffset, which the click and render
 * mixins read to find the chosen offer and the first row shown.
 */
package com.example.tracktrade.mixin;

import net.minecraft.class_492;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_492.class)
public interface MerchantScreenAccessor {
    @Accessor("selectedIndex")
    int getSelectedIndex();

    @Accessor("indexStartOffset")
    int getIndexStartOffset();
}
