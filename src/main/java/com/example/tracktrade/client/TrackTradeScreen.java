/*
 * Dialog for choosing which offer of one villager to track, entered as a 1-based slot number.
 * Track checks the number against the offer count, stores it through ModConfigManager and sends a
 * TrackOfferC2SPayload with true. Untrack clears it locally and sends the payload with slot 0 and
 * false. Status text set by the buttons is drawn every frame, and closing sends a packet built
 * from the merchant handler's sync id.
 */
package com.example.tracktrade.client;

import com.example.tracktrade.config.ModConfigManager;
import com.example.tracktrade.network.TrackOfferC2SPayload;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TrackTradeScreen extends class_437 {
    private final UUID villagerUuid;
    /**
     * Number of offers when the screen opened; accepted slots are 0 to offerCount-1.
     */
    private final int offerCount;
    /**
     * Sync id of the merchant handler that was open when this screen replaced it, used only on
     * close.
     */
    private final int syncId;
    private class_342 slotField;
    private class_2561 statusText;

    public TrackTradeScreen(UUID villagerUuid, int offerCount, int syncId) {
        super(class_2561.method_43470("Track Trade"));
        this.villagerUuid = villagerUuid;
        this.offerCount = offerCount;
        this.statusText = class_2561.method_43470("");
        this.syncId = syncId;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Slot input field
        this.slotField = new class_342(this.field_22793, centerX - 50, centerY - 20, 100, 20, class_2561.method_43470("Slot"));
        int tracked = ModConfigManager.getTrackedSlot(this.villagerUuid);
        // The field shows 1-based numbers, so stored slot 0 appears as "1", and an untracked
        // villager gives an empty field.
        this.slotField.method_1852(tracked >= 0 ? String.valueOf(tracked + 1) : "");
        this.slotField.method_47404(class_2561.method_43470("1-" + this.offerCount));
        this.method_37063(this.slotField);

        // Track Button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Track"),
                btn -> {
                    try {
                        // Input is converted to 0-based. With offerCount 5, "3" becomes 2 and is
                        // stored, while "0" (giving -1) and "6" (giving 5) are rejected; text that
                        // is not a number lands in the catch.
                        int slot = Integer.parseInt(slotField.method_1882()) - 1;
                        if (slot < 0 || slot >= offerCount) {
                            statusText = class_2561.method_43470("Invalid slot (1-" + offerCount + ")");
                            return;
                        }
                        ModConfigManager.trackOffer(villagerUuid, slot);
                        ClientPlayNetworking.send(new TrackOfferC2SPayload(villagerUuid, slot, true));
                        statusText = class_2561.method_43470("Tracked slot " + (slot + 1));
                    } catch (NumberFormatException e) {
                        statusText = class_2561.method_43470("Enter a number");
                    }
                }
        ).method_46434(centerX - 60, centerY + 10, 60, 20).method_46431());

        // Untrack Button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Untrack"),
                btn -> {
                    ModConfigManager.untrackOffer(villagerUuid);
                    ClientPlayNetworking.send(new TrackOfferC2SPayload(villagerUuid, 0, false));
                    statusText = class_2561.method_43470("Untracked");
                    // Clearing the field stops it from still showing the slot that was just
                    // untracked.
                    slotField.method_1852("");
                }
        ).method_46434(centerX + 10, centerY + 10, 60, 20).method_46431());
    }

    @Override
    public void method_25419() {
        // Sends the packet before super closes the screen, using the sync id of the merchant
        // handler this screen was opened over; with no network handler, nothing is sent.
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null) {
            client.method_1562().method_52787(
                    new class_2815(this.syncId)
            );
        }
        super.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        // The title shows only the first 8 characters of the UUID string, followed by an ellipsis.
        int centerX = this.field_22789 / 2;

        // Title
        context.method_25300(
                this.field_22793,
                "Track Trade - " + this.villagerUuid.toString().substring(0, 8) + "...",
                centerX,
                this.field_22790 / 2 - 50,
                0xFFFFFF
        );

        // Labels
        context.method_27535(
                this.field_22793,
                class_2561.method_43470("Slot (1-" + this.offerCount + "):"),
                centerX - 50,
                this.field_22790 / 2 - 40,
                0xAAAAAA
        );

        // Status
        context.method_27534(
                this.field_22793,
                this.statusText,
                centerX,
                this.field_22790 / 2 + 40,
                0xFFFF00
        );
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
