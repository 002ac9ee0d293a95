/*
 * Registers both payload types with their receivers and keeps per-player tracking state on the
 * server. Track requests are applied on the server thread to a concurrent map from player UUID to
 * a map from villager UUID to slot index, so each player tracks at most one slot per villager.
 * getTrackedSlot reads that state and removePlayer drops one player's entry. Status messages
 * arriving on the client are only logged at debug level.
 */
package com.example.tracktrade.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackTradeNetworking {
    private static final Logger LOGGER = LoggerFactory.getLogger("tracktrade");

    // Серверное хранилище отслеживаемых офферов: Map<PlayerUUID, Map<VillagerUUID, SlotIndex>>
    private static final Map<UUID, Map<UUID, Integer>> SERVER_TRACKED_OFFERS = new ConcurrentHashMap<>();

    public static void registerC2S() {
        PayloadTypeRegistry.playC2S().register(TrackOfferC2SPayload.ID, TrackOfferC2SPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(TrackOfferC2SPayload.ID, (payload, context) -> {
            // Выполнение на основном серверном потоке
            context.server().execute(() -> {
                class_3222 player = context.player();
                UUID playerUuid = player.method_5667();

                if (payload.track()) {
                    // A second track request for the same villager replaces the earlier slot; for
                    // example, slot 2 and then slot 5 leaves 5.
                    SERVER_TRACKED_OFFERS.computeIfAbsent(playerUuid, k -> new ConcurrentHashMap<>())
                            .put(payload.villagerUuid(), payload.slotIndex());
                } else {
                    // Untracking removes the villager whatever slot the payload names, and an
                    // emptied inner map is dropped so lookups then see no entry.
                    Map<UUID, Integer> tracked = SERVER_TRACKED_OFFERS.get(playerUuid);
                    if (tracked != null) {
                        tracked.remove(payload.villagerUuid());
                        if (tracked.isEmpty()) {
                            SERVER_TRACKED_OFFERS.remove(playerUuid);
                        }
                    }
                }
            });
        });
    }

    public static void registerS2C() {
        PayloadTypeRegistry.playS2C().register(OfferStatusS2CPayload.ID, OfferStatusS2CPayload.CODEC);

        ClientPlayNetworking.registerGlobalReceiver(OfferStatusS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                LOGGER.debug("Получено уведомление: оффер {}/{} {}", payload.villagerUuid(), payload.slotIndex(),
                        payload.disabled() ? "недоступен" : "доступен");
            });
        });
    }

    // Возвращает отслеживаемый слот или -1, если оффер не отслеживается
    public static int getTrackedSlot(UUID playerUuid, UUID villagerUuid) {
        Map<UUID, Integer> tracked = SERVER_TRACKED_OFFERS.get(playerUuid);
        return tracked != null ? tracked.getOrDefault(villagerUuid, -1) : -1;
    }

    public static void removePlayer(UUID playerUuid) {
        // Apart from an inner map that empties on untrack, this is the only place a player's whole
        // entry is removed.
        SERVER_TRACKED_OFFERS.remove(playerUuid);
    }
}
