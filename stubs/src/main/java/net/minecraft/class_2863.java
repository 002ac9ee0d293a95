// Stand-in for Minecraft 1.21.10's SelectMerchantTradeC2SPacket (class_2863).
package net.minecraft;

public record class_2863(int tradeId) {
}
