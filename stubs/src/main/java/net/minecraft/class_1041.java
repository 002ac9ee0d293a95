// Stand-in for Minecraft 1.21.10's Window (class_1041): a real GLFW window, GUI scale 2.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
	private final long handle;

	public class_1041(long handle) {
		this.handle = handle;
	}

	public long method_4490() {
		return handle;
	}

	/** The GUI size: the window's size at GUI scale 2. */
	public int[] scaledSize() {
		int[] width = new int[1], height = new int[1];
		GLFW.glfwGetWindowSize(handle, width, height);
		return new int[] {width[0] / 2, height[0] / 2};
	}
}
