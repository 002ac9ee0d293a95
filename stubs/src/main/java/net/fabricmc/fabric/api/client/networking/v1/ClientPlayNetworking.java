// Stand-in for Fabric API's ClientPlayNetworking: receivers of server payloads, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		PayloadTypeRegistry.playS2C().receiver(id, payload -> handler.receive(payload, new Context(class_310.method_1551())));
	}

	public static void send(class_8710 payload) {
		PayloadTypeRegistry.playC2S().send(payload);
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	/**
	 * Carries only the client, where Fabric's context also gives the player and a response sender.
	 */
	public record Context(class_310 client) {}
}
