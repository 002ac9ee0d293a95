// Stand-in for Minecraft 1.21.10's PlayerEntity (class_1657): messages go to chat, or to the action bar.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1297 {
	protected class_1657(UUID uuid) {
		super(uuid, 0, 64, 0);
	}

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "[action bar] " : "[chat] ") + message);
	}
}
