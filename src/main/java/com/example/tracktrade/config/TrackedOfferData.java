/*
 * Holds one villager UUID and slot index as the JSON shape of the config file. Gson fills it
 * through the no-argument constructor on load, and save builds one per map entry.
 */
package com.example.tracktrade.config;

import java.util.UUID;

public class TrackedOfferData {
    private UUID villagerUuid;
    private int slotIndex;

    public TrackedOfferData() {}
    public TrackedOfferData(UUID villagerUuid, int slotIndex) {
        this.villagerUuid = villagerUuid;
        this.slotIndex = slotIndex;
    }
    public UUID getVillagerUuid() { return villagerUuid; }
    public void setVillagerUuid(UUID villagerUuid) { this.villagerUuid = villagerUuid; }
    public int getSlotIndex() { return slotIndex; }
    public void setSlotIndex(int slotIndex) { this.slotIndex = slotIndex; }
}
