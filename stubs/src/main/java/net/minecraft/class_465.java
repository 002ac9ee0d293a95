// Stand-in for Minecraft 1.21.10's HandledScreen (class_465): a 176x166 background centred on the screen; it
// declares render and mouseClicked itself. Closing it tells the server.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
	protected int field_2776, field_2800;
	protected final T field_2797;

	protected class_465(T handler, class_2561 title) {
		super(title);
		this.field_2797 = handler;
	}

	public T method_17577() {
		return field_2797;
	}

	@Override
	protected void method_25426() {
		field_2776 = (field_22789 - 176) / 2;
		field_2800 = (field_22790 - 166) / 2;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(field_2776, field_2800, field_2776 + 176, field_2800 + 166, 0xFFC6C6C6);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	/**
	 * Slots take no clicks here, unlike Minecraft.
	 */
	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		return super.method_25402(click, doubled);
	}

	@Override
	public void method_25419() {
		class_310.method_1551().method_1562().method_52787(new class_2815(field_2797.field_7763));
		super.method_25419();
	}
}
