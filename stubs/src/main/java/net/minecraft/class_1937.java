// Stand-in for Minecraft 1.21.10's World (class_1937): its entities, and whether it is the client's.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 {
	public final List<class_1297> entities = new ArrayList<>();

	public boolean method_8608() {
		return false;
	}
}
