// Stand-in for Fabric API's ServerPlayNetworking: receivers of client payloads, and sending to the client.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		PayloadTypeRegistry.playC2S().receiver(id, payload -> {
			MinecraftServer server = class_310.method_1551().server;
			handler.receive(payload, new Context(server, server.player));
		});
	}

	/**
	 * The player is ignored here; Fabric sends only to that player's connection.
	 */
	public static void send(class_3222 player, class_8710 payload) {
		PayloadTypeRegistry.playS2C().send(payload);
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(MinecraftServer server, class_3222 player) {}
}
