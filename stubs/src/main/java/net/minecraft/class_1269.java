// Stand-in for Minecraft 1.21.10's ActionResult (class_1269): PASS only.
package net.minecraft;

public final class class_1269 {
	public static final class_1269 field_5811 = new class_1269();
}
