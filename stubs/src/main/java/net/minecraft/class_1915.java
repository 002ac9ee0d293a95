// Stand-in for Minecraft 1.21.10's Merchant (class_1915).
package net.minecraft;

public interface class_1915 {
	class_1916 method_8264();

	class_1657 method_8257();
}
