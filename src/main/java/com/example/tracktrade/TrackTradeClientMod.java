/*
 * Client-side tracking of one chosen trade slot per villager, keyed by UUID. A use-entity listener
 * remembers the last villager clicked, and when the player sneaks on a villager that has a tracked
 * slot it queues an auto-trade run. The end-of-tick listener then drives that run through the open
 * merchant screen and keeps the shared disabledTracked set in step with whether each tracked offer
 * is disabled. The same listener draws particle rings around villagers in that set and opens the
 * tracking screen on a fresh K press. All state lives in static fields shared by these listeners.
 */
package com.example.tracktrade;

import com.example.tracktrade.client.TrackTradeScreen;
import com.example.tracktrade.config.ModConfigManager;
import com.example.tracktrade.mixin.MerchantScreenHandlerAccessor;
import com.example.tracktrade.network.TrackTradeNetworking;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1713;
import net.minecraft.class_1728;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2863;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackTradeClientMod implements ClientModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("tracktrade");
	private static boolean wasKDown = false;
	/**
	 * Fallback UUID for merchant screens whose merchant is not an entity; it is set by
	 * right-clicks and by each tick's merchant screen check.
	 */
	private static UUID lastInteractedVillager = null;

	/**
	 * Villagers whose tracked offer was last seen disabled, or whose auto-trade run ended with it
	 * used up. They get particle rings and leave the set on join, on a new sneak-queue, or when
	 * the offer is seen active again.
	 */
	private static final Set<UUID> disabledTracked = new HashSet<>();

	public static boolean isDisabledTracked(UUID uuid) {
		return disabledTracked.contains(uuid);
	}

	/**
	 * Auto-trade states: idle, about to buy the tracked offer, or about to check whether the last
	 * purchase used it up.
	 */
	private static final int AUTO_IDLE = 0;
	private static final int AUTO_TRADE = 1;
	private static final int AUTO_CHECK = 2;

	private static int autoTradePhase = AUTO_IDLE;
	/**
	 * Offer index of the queued run, -1 when none is queued.
	 */
	private static int autoTradeSlot  = -1;
	/**
	 * The villager the slot was queued for; only its trade screen runs the queue.
	 */
	private static UUID autoTradeVillager = null;

	@Override
	public void onInitializeClient() {
		LOGGER.info("tracktrade init");

		TrackTradeNetworking.registerS2C();
		ModConfigManager.load();

		// On each server join the config is reloaded and the run state and particle set are reset,
		// so neither carries over from another session.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			ModConfigManager.load();
			disabledTracked.clear();
			autoTradePhase = AUTO_IDLE;
			autoTradeSlot  = -1;

			LOGGER.info("JOIN: tracktrade loaded");
			if (client.field_1724 != null) {
				client.field_1724.method_7353(
						class_2561.method_43470("§a[TrackTrade] §fMod loaded! Press §eK §fon a villager to configure"),
						false
				);
			}
		});

		// Acts only on the client world side and only for villagers. The queue is set before the
		// merchant screen opens so the following ticks can run it, and removing the UUID from
		// disabledTracked lets the run's end add it back. The same constant is returned in every
		// case.
		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			if (entity instanceof class_1646 villager && world.method_8608()) {
				UUID uuid = villager.method_5667();
				lastInteractedVillager = uuid;

				int slot = ModConfigManager.getTrackedSlot(uuid);
				if (player.method_5715() && slot >= 0) {
					autoTradePhase = AUTO_TRADE;
					autoTradeSlot  = slot;
					autoTradeVillager = uuid;
					disabledTracked.remove(uuid);
					LOGGER.info("Auto-trade queued for villager {} slot {}", uuid, slot);
				}

				LOGGER.info("Right-clicked villager, UUID={}, trackedSlot={}, sneaking={}", uuid, slot, player.method_5715());
			}
			return class_1269.field_5811;
		});

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			handleScreenDisableCheck(client);
			handleWorldEffects(client);

			// Edge detection: the menu opens once per press rather than on every tick the key is
			// held.
			boolean isKDown = GLFW.glfwGetKey(client.method_22683().method_4490(), GLFW.GLFW_KEY_K) == GLFW.GLFW_PRESS;
			if (isKDown && !wasKDown) {
				LOGGER.info("K pressed, currentScreen={}", client.field_1755);
				openTrackMenu(client);
			}
			wasKDown = isKDown;
		});
	}

	/**
	 * Runs every tick but does work only while a merchant screen is open. It resolves the
	 * merchant's UUID, advances any queued auto-trade for that villager, then syncs
	 * disabledTracked with the tracked offer's disabled state, sending a chat message only when
	 * that state changes.
	 */
	private void handleScreenDisableCheck(class_310 client) {
		class_437 currentScreen = client.field_1755;
		if (!(currentScreen instanceof class_465<?> handledScreen) ||
				!(handledScreen.method_17577() instanceof class_1728 handler)) {
			return;
		}

		class_1915 merchant = ((MerchantScreenHandlerAccessor) handler).getMerchant();
		UUID merchantUuid;
		if (merchant instanceof class_1297 entity) {
			merchantUuid = entity.method_5667();
			lastInteractedVillager = merchantUuid;
		} else {
			merchantUuid = lastInteractedVillager;
		}

		if (merchantUuid == null) {
			LOGGER.warn("merchantUuid is null - screen={}", currentScreen);
			return;
		}

		int trackedSlot = ModConfigManager.getTrackedSlot(merchantUuid);
		boolean isTracked = trackedSlot >= 0;

		int recipesSize = handler.method_17438().size();
		// The run fires only on the screen of the villager it was queued for, and only while its
		// slot index fits the current offer list.
		if (autoTradePhase != AUTO_IDLE && merchantUuid.equals(autoTradeVillager) && autoTradeSlot >= 0 && autoTradeSlot < recipesSize) {

			// Alternate between buying the offer and checking whether it is used up, at most 8 trades per tick
			int tradesThisTick = 0;
			// Each AUTO_TRADE step selects the offer, tells the server, and clicks slot 2 of the
			// handler; the following step checks the offer. After eight purchases the loop ends
			// with the phase at AUTO_CHECK, so the eighth purchase is checked first thing on the
			// next tick.
			while (tradesThisTick < 8) {
				switch (autoTradePhase) {

					case AUTO_TRADE: {
						handler.method_7650(autoTradeSlot);
						if (client.method_1562() != null)
							client.method_1562().method_52787(new class_2863(autoTradeSlot));

						if (client.field_1761 != null)
							client.field_1761.method_2906(handler.field_7763, 2, 0, class_1713.field_7794, client.field_1724);

						tradesThisTick++;
						autoTradePhase = AUTO_CHECK;
						break;
					}

					case AUTO_CHECK: {
						// Once the offer reports disabled, the run stops, marks the villager and
						// closes the screen; returning skips the sync below for this tick.
						if (handler.method_17438().get(autoTradeSlot).method_8255()) {
							disabledTracked.add(merchantUuid);
							if (client.field_1724 != null)
								client.field_1724.method_7353(
										class_2561.method_43470("§a[TrackTrade] Done trading slot " + (autoTradeSlot + 1)),
										true
								);
							autoTradePhase = AUTO_IDLE;
							autoTradeSlot  = -1;
							handledScreen.method_25419();
							return;
						} else {
							autoTradePhase = AUTO_TRADE;
						}
						break;
					}
				}
			}
		}

		if (isTracked && trackedSlot < recipesSize) {
			class_1914 offer = handler.method_17438().get(trackedSlot);
			boolean isOfferDisabled = offer.method_8255();

			// The contains check means the message goes out once per switch to disabled, not on
			// every tick the screen stays open.
			if (isOfferDisabled) {
				if (!disabledTracked.contains(merchantUuid)) {
					disabledTracked.add(merchantUuid);
					LOGGER.info("Offer {} DISABLED → added to disabledTracked", trackedSlot);
					if (client.field_1724 != null) {
						client.field_1724.method_7353(
								class_2561.method_43470("§c[TrackTrade] Tracked slot " + (trackedSlot + 1) + " DISABLED!"),
								true
						);
					}
				}
			} else {
				boolean removed = disabledTracked.remove(merchantUuid);
				if (removed) {
					LOGGER.info("Offer {} ACTIVE → removed from disabledTracked", trackedSlot);
					if (client.field_1724 != null) {
						client.field_1724.method_7353(
								class_2561.method_43470("§a[TrackTrade] Tracked slot " + (trackedSlot + 1) + " available!"),
								true
						);
					}
				}
			}
		} else {
			// An untracked villager, or a tracked slot past the end of the offer list, is dropped
			// from the set.
			boolean removed = disabledTracked.remove(merchantUuid);
			if (removed) {
				LOGGER.info("Offer {} ACTIVE → removed from disabledTracked", trackedSlot);
				if (client.field_1724 != null) {
					client.field_1724.method_7353(
							class_2561.method_43470("§a[TrackTrade] Tracked slot " + (trackedSlot + 1) + " available!"),
							true
					);
				}
			}
		}

		// While the screen is open the ring is drawn here with count 2; handleWorldEffects covers
		// the case where no handled screen is open.
		if (client.field_1687 != null) {
			if (client.field_1687.method_66347(merchantUuid) instanceof class_1646 villager) {
				if (disabledTracked.contains(merchantUuid)) {
					spawnRingParticles(client, villager, 2);
				}
			} else {
				LOGGER.warn("Villager entity not found for UUID={}", merchantUuid);
			}
		}
	}

	/**
	 * Skipped while any handled screen is open; otherwise it draws a ring around each loaded,
	 * living villager in disabledTracked on every tick.
	 */
	private void handleWorldEffects(class_310 client) {
		if (client.field_1755 instanceof class_465) return;
		if (client.field_1687 == null) return;

		for (UUID uuid : disabledTracked) {
			if (client.field_1687.method_66347(uuid) instanceof class_1646 villager && villager.method_5805()) {
				spawnRingParticles(client, villager, 4);
			}
		}
	}

	/**
	 * Places 8 particles evenly on a circle at 40% of the villager's height, turning with world
	 * time. For example, at time 100 particle i=2 sits at angle 4 + π/2 radians with radius 1 +
	 * 0.15·sin(5), about 0.86.
	 */
	private static void spawnRingParticles(class_310 client,
										   class_1646 villager, int count) {
		double vx = villager.method_23317();
		double vy = villager.method_23318() + villager.method_17682() * 0.4;
		double vz = villager.method_23321();
		long time = client.field_1687.method_8510();
		int particles = 8;

		for (int i = 0; i < particles; i++) {
			double angle = (time * 0.04) + ((double) i / particles) * Math.PI * 2;
			double r = 1.0 + Math.sin(time * 0.03 + i) * 0.15;
			double ex = vx + Math.cos(angle) * r;
			double ez = vz + Math.sin(angle) * r;
			client.field_1713.method_3056(
					class_2398.field_11207,
					ex, vy, ez,
					0, 0, 0
			);
		}
	}

	/**
	 * Opens the tracking screen only over a merchant screen. It passes the offer count for the
	 * screen's range checks and the handler's sync id, which the new screen uses when it closes.
	 */
	private void openTrackMenu(class_310 client) {
		if (client.field_1755 instanceof class_465<?> handledScreen) {
			if (handledScreen.method_17577() instanceof class_1728 handler) {
				class_1915 merchant = ((MerchantScreenHandlerAccessor) handler).getMerchant();
				UUID villagerUuid = merchant instanceof class_1297 e ? e.method_5667() : lastInteractedVillager;
				LOGGER.info("Opening TrackTradeScreen, UUID={}, handlerMerchant={}", villagerUuid, merchant);
				if (villagerUuid == null) {
					LOGGER.warn("No villager UUID available");
					return;
				}
				client.method_1507(new TrackTradeScreen(villagerUuid, handler.method_17438().size(), handler.field_7763));
			} else {
				LOGGER.warn("Handler not MerchantScreenHandler");
			}
		} else {
			LOGGER.warn("Not on HandledScreen, screen={}", client.field_1755);
		}
	}
}
