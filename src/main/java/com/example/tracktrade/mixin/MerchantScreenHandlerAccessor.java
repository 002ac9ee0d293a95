/*
 * Exposes the merchant field of class_1728 so the screen mixins can reach the merchant's entity
 * UUID.
 */
package com.example.tracktrade.mixin;

import net.minecraft.class_1728;
import net.minecraft.class_1915;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1728.class)
public interface MerchantScreenHandlerAccessor {
    @Accessor("merchant")
    class_1915 getMerchant();
}
