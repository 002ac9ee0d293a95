// Stand-in for Minecraft 1.21.10's ClientPlayNetworkHandler (class_634): packets go to the integrated server.
package net.minecraft;

public class class_634 {
	/**
	 * Delivered at once in-process, unlike Minecraft's connection.
	 */
	public void method_52787(Object packet) {
		System.out.println("[packet] " + packet);
		class_310.method_1551().server.receive(packet);
	}
}
