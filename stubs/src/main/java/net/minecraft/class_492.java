// Stand-in for Minecraft 1.21.10's MerchantScreen (class_492): up to 7 offer rows of 96x19 from (7, 17), from
// indexStartOffset on; clicking a row selects its offer and tells the server.
package net.minecraft;

public class class_492 extends class_465<class_1728> {
	private int field_19161;
	private int field_19163;

	public class_492(class_1728 handler, class_2561 title) {
		super(handler, title);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		int rows = Math.min(field_2797.method_17438().size() - field_19163, 7);
		for (int row = 0; row < rows; row++) {
			int index = field_19163 + row;
			method_37063(class_4185.method_46430(class_2561.method_43470("Offer " + (index + 1)), button -> {
				field_19161 = index;
				field_2797.method_7650(index);
				class_310.method_1551().method_1562().method_52787(new class_2863(index));
			}).method_46434(field_2776 + 7, field_2800 + 17 + row * 19, 96, 19).method_46431());
		}
	}
}
