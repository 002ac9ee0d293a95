// Stand-in for Fabric API's PayloadTypeRegistry: per direction, each payload id's codec and receiver. Sending
// encodes with the registered codec into a class_2540 and decodes it for the other side's receiver.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
	private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry("server");
	private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry("client");
	private final String receivingSide;
	private final Map<class_8710.class_9154<?>, class_9139<class_2540, ?>> codecs = new HashMap<>();
	private final Map<class_8710.class_9154<?>, Consumer<class_8710>> receivers = new HashMap<>();

	private PayloadTypeRegistry(String receivingSide) {
		this.receivingSide = receivingSide;
	}

	public static PayloadTypeRegistry playC2S() {
		return C2S;
	}

	public static PayloadTypeRegistry playS2C() {
		return S2C;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
		// Registering an id again silently replaces its codec, where Fabric throws.
		codecs.put(id, codec);
	}

	@SuppressWarnings("unchecked")
	public <T extends class_8710> void receiver(class_8710.class_9154<T> id, Consumer<T> receiver) {
		receivers.put(id, (Consumer<class_8710>) receiver);
	}

	/**
	 * Delivery runs on the caller's thread before send returns, where a real connection handles it
	 * later on the receiving side's thread.
	 */
	@SuppressWarnings("unchecked")
	public void send(class_8710 payload) {
		class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) codecs.get(payload.method_56479());
		if (codec == null) throw new IllegalArgumentException("Unregistered payload " + payload.method_56479().id());
		class_2540 buf = new class_2540();
		codec.encoder().accept(payload, buf);
		class_8710 received = codec.decoder().apply(buf);
		System.out.println("[payload] " + payload.method_56479().id() + " to " + receivingSide + ": " + received);
		Consumer<class_8710> receiver = receivers.get(received.method_56479());
		if (receiver != null) receiver.accept(received);
	}
}
