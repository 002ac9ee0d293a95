// Stand-in for Minecraft 1.21.10's integrated server: one player, the trade screen handler it has open, and the
// packets the client sends it.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1646;
import net.minecraft.class_1728;
import net.minecraft.class_2815;
import net.minecraft.class_2863;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

public class MinecraftServer {
	public final class_3222 player = new class_3222(UUID.nameUUIDFromBytes("player".getBytes(StandardCharsets.UTF_8)));
	private class_1728 handler;
	private int lastSyncId;

	public void execute(Runnable task) {
		task.run();
	}

	/** Opens the villager's trade for the player, who is its customer until the screen closes. */
	public class_1728 openTrade(class_1646 villager) {
		villager.customer = player;
		// Ids count up without end here; Minecraft wraps them from 100 to 1.
		return handler = new class_1728(++lastSyncId, villager);
	}

	public void receive(Object packet) {
		if (handler == null) return;
		if (packet instanceof class_2863 select) handler.method_7650(select.tradeId());
		if (packet instanceof class_2815 close && close.syncId() == handler.field_7763) {
			handler.close();
			handler = null;
		}
	}

	public void clickSlot(int syncId, int slot) {
		if (handler != null && handler.field_7763 == syncId) handler.clickSlot(slot);
	}

	public void disconnect() {
		System.out.println("[server] player disconnected");
		ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(new class_3244(player), this));
	}
}
