// Stand-in for Minecraft 1.21.10's client main: the stand-in game. It loads the mods, opens a real GLFW window,
// starts the integrated server, joins the world, then reads the player's actions from standard input, one a
// line, and prints what the player would see.
package net.minecraft.client.main;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.impl.StandInAgent;
import net.minecraft.class_1041;
import net.minecraft.class_11909;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1713;
import net.minecraft.class_1728;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_492;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public class Main {
	private static final List<class_1646> villagers = new ArrayList<>();
	private static Robot robot;
	private static long window;

	/**
	 * Unlike Minecraft's client main, which parses launch options and runs its own render loop,
	 * this drives the game from standard input and exits the JVM when input ends or a quit line
	 * comes.
	 */
	public static void main(String[] args) throws Exception {
		StandInAgent.runEntrypoints();
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start; is DISPLAY set (xvfb-run)?");
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		window = GLFW.glfwCreateWindow(854, 480, "Minecraft 1.21.10 (stand-in)", 0, 0);
		robot = new Robot();
		MinecraftServer server = new MinecraftServer();
		class_310 client = new class_310(new class_1041(window), server);
		ClientPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(client.method_1562(), null, client));

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			System.out.println("> " + line);
			String[] words = line.trim().split("\\s+");
			try {
				// The rest is the trimmed line after the first word, so "type hello world" types
				// "hello world"; a required argument that is missing or not a number prints Bad
				// action.
				act(client, server, words, line.trim().substring(words[0].length()).trim());
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				System.out.println("Bad action: " + line);
			}
		}
		server.disconnect();
		GLFW.glfwDestroyWindow(window);
		GLFW.glfwTerminate();
		System.exit(0);
	}

	private static void act(class_310 client, MinecraftServer server, String[] words, String rest) {
		class_437 screen = client.field_1755;
		switch (words[0]) {
			case "villager" -> {
				class_1646 villager = new class_1646(villagers.size() + 1, Arrays.stream(words, 1, words.length).mapToInt(Integer::parseInt).toArray());
				villagers.add(villager);
				client.field_1687.entities.add(villager);
				System.out.println("[world] " + villager + " spawned, UUID " + villager.method_5667() + ", offers " + villager.method_8264());
			}
			case "use" -> {
				class_1646 villager = villager(words[1]);
				if (villager == null) return;
				if (screen != null) {
					System.out.println("A screen is open");
					return;
				}
				client.field_1724.sneaking = words.length > 2 && words[2].equals("sneak");
				class_1269 result = class_1269.field_5811;
				for (UseEntityCallback callback : UseEntityCallback.EVENT.listeners) {
					result = callback.interact(client.field_1724, client.field_1687, null, villager, null);
					// The first result other than field_5811 ends the loop, and the trade screen
					// opens only when every callback gave field_5811.
					if (result != class_1269.field_5811) break;
				}
				client.field_1724.sneaking = false;
				if (result == class_1269.field_5811) {
					client.method_1507(new class_492(new class_1728(server.openTrade(villager).field_7763, villager), class_2561.method_43470(villager.toString())));
				}
			}
			case "key" -> {
				char key = Character.toUpperCase(words[1].charAt(0));
				if (words[1].length() != 1 || !Character.isLetterOrDigit(key)) {
					System.out.println("Unknown key: " + words[1]);
					return;
				}
				// AWT's and GLFW's codes for letters and digits are both the character's code. The tick after
				// the release lets the client see the key up, as the next tick of a running game would.
				hold(key, key, true);
				client.tick();
				hold(key, key, false);
				client.tick();
			}
			case "click" -> {
				if (screen == null) {
					System.out.println("No screen open");
					return;
				}
				boolean shift = words.length > 3 && words[3].equals("shift");
				if (shift) hold(KeyEvent.VK_SHIFT, GLFW.GLFW_KEY_LEFT_SHIFT, true);
				screen.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0), false);
				if (shift) hold(KeyEvent.VK_SHIFT, GLFW.GLFW_KEY_LEFT_SHIFT, false);
			}
			case "type" -> {
				if (screen != null && screen.focused instanceof class_342 field) field.method_1852(rest);
				else System.out.println("No text field focused");
			}
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) client.tick();
			}
			case "render" -> {
				if (screen == null) System.out.println("No screen open");
				else screen.renderWithTooltip(new class_332(), 0, 0, 0);
			}
			case "trade" -> {
				if (screen instanceof class_465<?> handled && handled.method_17577() instanceof class_1728 handler) {
					client.field_1761.method_2906(handler.field_7763, 2, 0, class_1713.field_7794, client.field_1724);
				} else {
					System.out.println("No trade screen open");
				}
			}
			case "restock" -> {
				class_1646 villager = villager(words[1]);
				if (villager == null) return;
				villager.method_8264().forEach(offer -> offer.uses = 0);
				System.out.println("[server] " + villager + " restocked, offers " + villager.method_8264());
			}
			case "esc" -> {
				if (screen == null) System.out.println("No screen open");
				else screen.method_25419();
			}
			default -> System.out.println("Unknown action: " + words[0]);
		}
	}

	private static class_1646 villager(String number) {
		int n = Integer.parseInt(number);
		if (n >= 1 && n <= villagers.size()) return villagers.get(n - 1);
		System.out.println("No villager " + number);
		return null;
	}

	/** Presses or releases a key through AWT's Robot and polls the GLFW window until it reports the change. */
	private static void hold(int awtKey, int glfwKey, boolean down) {
		if (down) robot.keyPress(awtKey);
		else robot.keyRelease(awtKey);
		// At most 200 polls 10 ms apart, about 2 seconds, then it returns even if GLFW never saw
		// the change.
		for (int i = 0; i < 200 && (GLFW.glfwGetKey(window, glfwKey) == GLFW.GLFW_PRESS) != down; i++) {
			robot.delay(10);
			GLFW.glfwPollEvents();
		}
	}
}
