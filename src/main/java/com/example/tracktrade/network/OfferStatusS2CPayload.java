/*
 * Defines a server-to-client message carrying a villager UUID, an offer slot index and a disabled
 * flag, together with its ID under the "tracktrade" namespace and a codec for those three fields.
 */
package com.example.tracktrade.network;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record OfferStatusS2CPayload(UUID villagerUuid, int slotIndex, boolean disabled) implements class_8710 {
    public static final class_8710.class_9154<OfferStatusS2CPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("tracktrade", "offer_status"));

    /**
     * The reader passes values straight into the record constructor, so it must read in the
     * writer's order (UUID, then slot, then flag), or the fields get mixed up.
     */
    public static final class_9139<class_2540, OfferStatusS2CPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_10797(payload.villagerUuid);
                buf.method_10804(payload.slotIndex);
                buf.method_52964(payload.disabled);
            },
            buf -> new OfferStatusS2CPayload(
                    buf.method_10790(),
                    buf.method_10816(),
                    buf.readBoolean()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
