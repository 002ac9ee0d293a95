// Stand-in for Minecraft 1.21.10's ParticleTypes (class_2398): END_ROD only.
package net.minecraft;

public final class class_2398 {
	public static final String field_11207 = "end_rod";
}
