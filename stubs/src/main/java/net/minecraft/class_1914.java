// Stand-in for Minecraft 1.21.10's TradeOffer (class_1914): disabled once its uses reach its max uses.
package net.minecraft;

public class class_1914 {
	public int uses;
	private final int maxUses;

	public class_1914(int maxUses) {
		this.maxUses = maxUses;
	}

	public boolean method_8255() {
		return uses >= maxUses;
	}

	@Override
	public String toString() {
		return uses + "/" + maxUses;
	}
}
