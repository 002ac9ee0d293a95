// Stand-in for Minecraft 1.21.10's ButtonWidget (class_4185) and its builder: a click inside presses it.
package net.minecraft;

public class class_4185 extends class_339 {
	private final class_2561 message;
	private final class_4241 onPress;

	private class_4185(class_7840 builder) {
		super(builder.x, builder.y, builder.width, builder.height);
		this.message = builder.message;
		this.onPress = builder.onPress;
	}

	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	@Override
	void onClick() {
		onPress.onPress(this);
	}

	@Override
	void render(class_332 context) {
		context.method_27534(null, message, x + width / 2, y + 6, 0xFFFFFF);
	}

	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		/**
		 * These stay zero until method_46434 sets them, whereas Minecraft's builder starts at 150
		 * by 20.
		 */
		private int x, y, width, height;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this);
		}
	}
}
