// Stand-in for Minecraft 1.21.10's ClientPlayerInteractionManager (class_636): slot clicks go to the server.
package net.minecraft;

public class class_636 {
	/**
	 * Ignores button, action and player, and changes no client slots, unlike Minecraft.
	 */
	public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
		System.out.println("[packet] ClickSlot[syncId=" + syncId + ", slot=" + slotId + ", action=" + actionType + "]");
		class_310.method_1551().server.clickSlot(syncId, slotId);
	}
}
