// Stand-in for Minecraft 1.21.10's TextFieldWidget (class_342): its text, or its placeholder while empty.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";
	private class_2561 placeholder = class_2561.method_43470("");

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height);
	}

	/**
	 * Stores the text whole; Minecraft's field cuts it to its maximum length, 32 by default.
	 */
	public void method_1852(String text) { this.text = text; }
	public String method_1882() { return text; }
	public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

	@Override
	void render(class_332 context) {
		context.method_27535(null, text.isEmpty() ? placeholder : class_2561.method_43470(text), x + 4, y + 6, 0xE0E0E0);
	}
}
