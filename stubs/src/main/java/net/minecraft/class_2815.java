// Stand-in for Minecraft 1.21.10's CloseHandledScreenC2SPacket (class_2815).
package net.minecraft;

public record class_2815(int syncId) {
}
