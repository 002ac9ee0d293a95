/*
 * Runs the mod's rules inside the test JVM, where a sent payload is encoded, decoded and handed to
 * the server receiver before send returns. Each assertion therefore sees the result of the send
 * just before it.
 */
package com.example.tracktrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.tracktrade.config.ModConfigManager;
import com.example.tracktrade.network.OfferStatusS2CPayload;
import com.example.tracktrade.network.TrackOfferC2SPayload;
import com.example.tracktrade.network.TrackTradeNetworking;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1041;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** The rules under the jobs, run in this JVM through the stand-in's server and networking. */
class TrackTradeRulesTest {
	private static final UUID VILLAGER = UUID.randomUUID();

	@Test
	void serverRecordFollowsTrackPayloadsAndDisconnect() {
		// This must come first: the payload registry throws on any payload whose codec is not
		// registered.
		new TrackTradeMod().onInitialize();
		MinecraftServer server = new MinecraftServer();
		// Server receivers find the server through class_310.method_1551(), so the client is built
		// with this server before anything is sent.
		new class_310(new class_1041(0), server);
		UUID player = server.player.method_5667();

		ClientPlayNetworking.send(new TrackOfferC2SPayload(VILLAGER, 2, true));
		assertEquals(2, TrackTradeNetworking.getTrackedSlot(player, VILLAGER));
		// Tracking 4 replaces 2, since one slot is kept per player and villager; untracking clears
		// it whatever slot it carries, and -1 means none.
		ClientPlayNetworking.send(new TrackOfferC2SPayload(VILLAGER, 4, true));
		assertEquals(4, TrackTradeNetworking.getTrackedSlot(player, VILLAGER));
		ClientPlayNetworking.send(new TrackOfferC2SPayload(VILLAGER, 0, false));
		assertEquals(-1, TrackTradeNetworking.getTrackedSlot(player, VILLAGER));

		ClientPlayNetworking.send(new TrackOfferC2SPayload(VILLAGER, 1, true));
		// Disconnecting drops the player's records, so the slot 1 tracked just before is gone.
		server.disconnect();
		assertEquals(-1, TrackTradeNetworking.getTrackedSlot(player, VILLAGER));
	}

	@Test
	void payloadCodecsKeepWireOrder() {
		// One buffer carries both round trips, so each decode must consume exactly what its encode
		// wrote; 300 needs more than one byte.
		class_2540 buf = new class_2540();
		TrackOfferC2SPayload track = new TrackOfferC2SPayload(VILLAGER, 300, true);
		TrackOfferC2SPayload.CODEC.encoder().accept(track, buf);
		assertEquals(track, TrackOfferC2SPayload.CODEC.decoder().apply(buf));

		OfferStatusS2CPayload status = new OfferStatusS2CPayload(VILLAGER, 2, true);
		OfferStatusS2CPayload.CODEC.encoder().accept(status, buf);
		assertEquals(status, OfferStatusS2CPayload.CODEC.decoder().apply(buf));
	}

	@Test
	void configReadsBackAfterSaveAndEmptiesWithoutFile() throws Exception {
		ModConfigManager.trackOffer(VILLAGER, 2);
		ModConfigManager.load();
		assertTrue(ModConfigManager.isTracked(VILLAGER, 2));
		assertFalse(ModConfigManager.isTracked(VILLAGER, 1));

		// Without the file, load leaves no slot tracked for the villager.
		Files.delete(Path.of("config/tracktrade.json"));
		ModConfigManager.load();
		assertEquals(-1, ModConfigManager.getTrackedSlot(VILLAGER));
	}
}
