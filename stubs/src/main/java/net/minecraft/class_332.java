// Stand-in for Minecraft 1.21.10's DrawContext (class_332): records each draw call by printing it. Each frame has
// its own, and its blur can run once.
package net.minecraft;

public class class_332 {
	private boolean blurred;

	public void applyBlur() {
		if (blurred) throw new IllegalStateException("Can only blur once per frame");
		blurred = true;
		System.out.println("[draw] blur");
	}

	/**
	 * These print only, ignoring renderer and colour, unlike Minecraft, which draws.
	 */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		System.out.printf("[draw] fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
	}

	public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
		System.out.printf("[draw] centered '%s' at %d %d%n", text, centerX, y);
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		method_25300(textRenderer, text.toString(), centerX, y, color);
	}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		System.out.printf("[draw] text '%s' at %d %d%n", text, x, y);
	}
}
