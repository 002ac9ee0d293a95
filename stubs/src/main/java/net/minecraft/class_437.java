// Stand-in for Minecraft 1.21.10's Screen (class_437): its widgets, which take clicks and draw through the
// DrawContext; the clicked widget keeps the focus. A frame draws the blurred background, then the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	public int field_22789, field_22790;
	protected final class_327 field_22793 = new class_327();
	private final List<class_339> children = new ArrayList<>();
	public class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public final void init(int width, int height) {
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	protected void method_25426() {}

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}

	public final void renderWithTooltip(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
		method_25394(context, mouseX, mouseY, delta);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		children.forEach(child -> child.render(context));
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		context.applyBlur();
		context.method_25294(0, 0, field_22789, field_22790, 0x80101010);
	}

	public boolean method_25421() {
		return true;
	}

	protected <T extends class_339> T method_37063(T child) {
		children.add(child);
		return child;
	}

	/**
	 * Any mouse button presses the first widget under the pointer, whereas Minecraft's widgets by
	 * default take only the left button.
	 */
	public boolean method_25402(class_11909 click, boolean doubled) {
		for (class_339 child : children) {
			if (child.isMouseOver(click.comp_4798(), click.comp_4799())) {
				focused = child;
				child.onClick();
				return true;
			}
		}
		return false;
	}
}
