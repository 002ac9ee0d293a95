// Stand-in for Fabric API's UseEntityCallback: the first non-PASS result wins.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

public interface UseEntityCallback {
	Event<UseEntityCallback> EVENT = new Event<>();

	/** hand and hitResult are not modelled by the stand-in and arrive as null. */
	class_1269 interact(class_1657 player, class_1937 world, Object hand, class_1297 entity, Object hitResult);
}
