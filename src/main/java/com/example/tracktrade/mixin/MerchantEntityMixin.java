/*
 * After each completed merchant trade, checks whether the customer is a class_3222 that tracks an
 * offer slot on this merchant. If so, it sends that player an OfferStatusS2CPayload once the
 * slot's offer reports method_8255 as true. The tracked slot comes from TrackTradeNetworking,
 * keyed by both player and merchant UUID, not from ModConfigManager.
 */
package com.example.tracktrade.mixin;

import com.example.tracktrade.network.OfferStatusS2CPayload;
import com.example.tracktrade.network.TrackTradeNetworking;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_3222;
import net.minecraft.class_3988;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3988.class)
public class MerchantEntityMixin {

    @Inject(method = "trade", at = @At("TAIL"))
    private void afterTrade(class_1914 offer, CallbackInfo ci) {
        class_3988 self = (class_3988) (Object) this;

        // 只处理玩家交易的情况
        if (!(self.method_8257() instanceof class_3222 serverPlayer)) return;

        UUID villagerUuid = self.method_5667();
        UUID playerUuid = serverPlayer.method_5667();

        // 获取追踪的交易槽
        int trackedSlot = TrackTradeNetworking.getTrackedSlot(playerUuid, villagerUuid);
        // A negative slot means this player tracks nothing on this merchant.
        if (trackedSlot < 0) return;

        // 检查追踪的交易槽是否存在
        class_1916 offers = self.method_8264();
        // The offer list can be shorter than when the slot was chosen, so an out-of-range index is
        // ignored rather than read.
        if (trackedSlot >= offers.size()) return;

        class_1914 trackedOffer = offers.get(trackedSlot);

        // 追踪的交易售罄时通知玩家
        if (trackedOffer.method_8255()) {
            // Nothing is sent while method_8255 is false. Once it is true, the payload is sent
            // again after every later trade with this merchant.
            ServerPlayNetworking.send(serverPlayer, new OfferStatusS2CPayload(villagerUuid, trackedSlot, true));
        }
    }
}
