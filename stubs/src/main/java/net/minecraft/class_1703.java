// Stand-in for Minecraft 1.21.10's ScreenHandler (class_1703).
package net.minecraft;

public abstract class class_1703 {
	public final int field_7763;

	protected class_1703(int syncId) {
		this.field_7763 = syncId;
	}
}
