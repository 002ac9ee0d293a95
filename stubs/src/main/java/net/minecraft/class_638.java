// Stand-in for Minecraft 1.21.10's ClientWorld (class_638): the client's world: entities by UUID, and the time in ticks.
package net.minecraft;

import java.util.UUID;

public class class_638 extends class_1937 {
	public long time;

	@Override
	public boolean method_8608() {
		return true;
	}

	public class_1297 method_66347(UUID uuid) {
		return entities.stream().filter(entity -> entity.method_5667().equals(uuid)).findFirst().orElse(null);
	}

	public long method_8510() {
		return time;
	}
}
