// Stand-in for Minecraft 1.21.10's ParticleManager (class_702): prints each particle added.
package net.minecraft;

public class class_702 {
	/**
	 * Ignores velocity, unlike Minecraft.
	 */
	public void method_3056(String type, double x, double y, double z, double vx, double vy, double vz) {
		System.out.printf("[particle] %s %.2f %.2f %.2f%n", type, x, y, z);
	}
}
