/*
 * Common initializer: it loads the config, registers client-to-server handling, and on each player
 * disconnect passes that player's UUID to TrackTradeNetworking.removePlayer.
 */
package com.example.tracktrade;

import com.example.tracktrade.config.ModConfigManager;
import com.example.tracktrade.network.TrackTradeNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class TrackTradeMod implements ModInitializer {
	@Override
	public void onInitialize() {
		ModConfigManager.load();
		TrackTradeNetworking.registerC2S();

		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			TrackTradeNetworking.removePlayer(handler.field_14140.method_5667());
		});
	}
}
