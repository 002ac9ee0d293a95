// Stand-in for Minecraft 1.21.10's VillagerEntity (class_1646): villager N has a fixed UUID and one offer per
// max-uses value.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_1646 extends class_3988 {
	private final int number;

	public class_1646(int number, int... maxUses) {
		super(UUID.nameUUIDFromBytes(("villager " + number).getBytes(StandardCharsets.UTF_8)), 2 * number, 64, 3);
		this.number = number;
		for (int max : maxUses) method_8264().add(new class_1914(max));
	}

	@Override
	public String toString() {
		return "villager " + number;
	}
}
