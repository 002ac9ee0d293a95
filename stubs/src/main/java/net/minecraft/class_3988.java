// Stand-in for Minecraft 1.21.10's MerchantEntity (class_3988): its offers, its customer while a trade screen
// is open, and the server-side trade that uses an offer up.
package net.minecraft;

import java.util.UUID;

public abstract class class_3988 extends class_1297 implements class_1915 {
	private final class_1916 offers = new class_1916();
	public class_1657 customer;

	protected class_3988(UUID uuid, double x, double y, double z) {
		super(uuid, x, y, z);
	}

	@Override public class_1916 method_8264() { return offers; }
	@Override public class_1657 method_8257() { return customer; }

	/**
	 * Only counts the use; Minecraft also grants experience.
	 */
	public void method_8262(class_1914 offer) {
		offer.uses++;
		System.out.println("[server] " + this + " trades offer " + (offers.indexOf(offer) + 1) + ", uses " + offer);
	}
}
