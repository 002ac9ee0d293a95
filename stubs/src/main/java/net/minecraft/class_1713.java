// Stand-in for Minecraft 1.21.10's SlotActionType (class_1713): QUICK_MOVE only.
package net.minecraft;

public enum class_1713 {
	field_7794
}
