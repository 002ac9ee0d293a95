/*
 * Defines the client-to-server request to start or stop tracking one villager offer slot, with its
 * ID under the "tracktrade" namespace and a codec for the UUID, slot index and track flag.
 */
package com.example.tracktrade.network;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record TrackOfferC2SPayload(UUID villagerUuid, int slotIndex, boolean track) implements class_8710 {
    public static final class_8710.class_9154<TrackOfferC2SPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("tracktrade", "track_offer"));

    /**
     * The reader fills the constructor arguments in the order the writer puts them, so changing
     * either side's field order alone breaks decoding.
     */
    public static final class_9139<class_2540, TrackOfferC2SPayload> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                buf.method_10797(payload.villagerUuid);
                buf.method_10804(payload.slotIndex);
                buf.method_52964(payload.track);
            },
            buf -> new TrackOfferC2SPayload(buf.method_10790(), buf.method_10816(), buf.readBoolean())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
