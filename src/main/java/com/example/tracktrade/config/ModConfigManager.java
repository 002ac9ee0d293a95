/*
 * Keeps a process-wide map from villager UUID to one tracked offer slot index, and mirrors it to
 * tracktrade.json in the Fabric config directory as a pretty-printed JSON list of
 * TrackedOfferData. load replaces the map from disk. trackOffer and untrackOffer each change one
 * entry and then rewrite the whole file through save. Each villager holds at most one slot, so
 * tracking a second slot replaces the first. The map is static and concurrent, so every caller
 * shares the same entries.
 */
package com.example.tracktrade.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("tracktrade.json");
    
    // Map: VillagerUUID -> SlotIndex
    private static final Map<UUID, Integer> trackedOffers = new ConcurrentHashMap<>();

    /**
     * Clears the map when the file is absent. Otherwise the map is cleared only after parsing
     * succeeds, so a read or JSON error is printed and leaves the previous entries in place.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            trackedOffers.clear();
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            Type type = new TypeToken<List<TrackedOfferData>>() {}.getType();
            List<TrackedOfferData> data = GSON.fromJson(reader, type);
            trackedOffers.clear();
            if (data != null) {
                for (TrackedOfferData d : data) {
                    // Entries without a UUID are skipped; if the file lists a UUID twice, the
                    // later slot wins.
                    if (d.getVillagerUuid() != null) trackedOffers.put(d.getVillagerUuid(), d.getSlotIndex());
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a snapshot of the current map over the file's contents; an I/O failure is printed and
     * the in-memory map is left unchanged.
     */
    public static void save() {
        List<TrackedOfferData> data = trackedOffers.entrySet().stream()
                .map(e -> new TrackedOfferData(e.getKey(), e.getValue()))
                .collect(Collectors.toList());
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void trackOffer(UUID villagerUuid, int slotIndex) {
        trackedOffers.put(villagerUuid, slotIndex);
        save();
    }

    public static void untrackOffer(UUID villagerUuid) {
        trackedOffers.remove(villagerUuid);
        save();
    }

    /**
     * Both a stored entry and the same slot are required: with 5 stored, isTracked(uuid, 5) is
     * true and isTracked(uuid, 2) is false.
     */
    public static boolean isTracked(UUID villagerUuid, int slotIndex) {
        return trackedOffers.containsKey(villagerUuid) && Objects.equals(trackedOffers.get(villagerUuid), slotIndex);
    }
    
    /**
     * -1 means nothing is tracked for this villager; callers test for a negative value.
     */
    public static int getTrackedSlot(UUID villagerUuid) {
        return trackedOffers.getOrDefault(villagerUuid, -1);
    }

    public static boolean hasTracked(UUID villagerUuid) {
        return trackedOffers.containsKey(villagerUuid);
    }

    /**
     * Returns the map's live key set rather than a copy, so later track and untrack calls show
     * through it.
     */
    public static Set<UUID> getAllTrackedUuids() {
        return trackedOffers.keySet();
    }
}
