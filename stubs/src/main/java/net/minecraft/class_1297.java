// Stand-in for Minecraft 1.21.10's Entity (class_1297).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final UUID uuid;
	private final double x, y, z;
	public boolean sneaking;

	public class_1297(UUID uuid, double x, double y, double z) {
		this.uuid = uuid;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public UUID method_5667() { return uuid; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	/**
	 * Every entity here has height 1.95 and counts as alive, where Minecraft gives each entity its
	 * own size and life state.
	 */
	public float method_17682() { return 1.95F; }
	public boolean method_5805() { return true; }
	public boolean method_5715() { return sneaking; }
}
