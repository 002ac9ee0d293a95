// Stand-in for Minecraft 1.21.10's ServerPlayerEntity (class_3222).
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
	public class_3222(UUID uuid) {
		super(uuid);
	}
}
