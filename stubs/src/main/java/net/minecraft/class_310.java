// Stand-in for Minecraft 1.21.10's MinecraftClient (class_310): the player, world, open screen and the managers
// the mod calls, with the integrated server in the same process. A tick polls the GLFW window's events, then
// fires END_CLIENT_TICK.
package net.minecraft;

import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public class class_310 {
	private static class_310 instance;
	public final MinecraftServer server;
	public final class_746 field_1724;
	public class_437 field_1755;
	public final class_638 field_1687 = new class_638();
	public final class_636 field_1761 = new class_636();
	public final class_702 field_1713 = new class_702();
	private final class_634 networkHandler = new class_634();
	private final class_1041 window;

	public class_310(class_1041 window, MinecraftServer server) {
		this.window = window;
		this.server = server;
		this.field_1724 = new class_746(server.player.method_5667());
		instance = this;
	}

	public static class_310 method_1551() { return instance; }
	public class_1041 method_22683() { return window; }
	public class_634 method_1562() { return networkHandler; }

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen == null) {
			System.out.println("[screen] closed");
			return;
		}
		System.out.println("[screen] opened " + screen.getClass().getSimpleName() + " '" + screen.field_22785 + "'");
		int[] size = window.scaledSize();
		screen.init(size[0], size[1]);
	}

	/**
	 * Always runs the task at once, unlike Minecraft, which queues it when called off its own
	 * thread.
	 */
	public void execute(Runnable task) {
		task.run();
	}

	public void tick() {
		GLFW.glfwPollEvents();
		field_1687.time++;
		ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
	}
}
