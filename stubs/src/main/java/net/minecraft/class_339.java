// Stand-in for Minecraft 1.21.10's ClickableWidget (class_339): a box on the screen that takes clicks.
package net.minecraft;

public abstract class class_339 {
	protected final int x, y, width, height;

	protected class_339(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Ignores active and visible, unlike Minecraft.
	 */
	boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	void onClick() {}

	abstract void render(class_332 context);
}
