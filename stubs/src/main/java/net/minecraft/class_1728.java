// Stand-in for Minecraft 1.21.10's MerchantScreenHandler (class_1728): the merchant, its offers and the
// selected one; taking the result slot (2) trades the selected offer unless it is disabled.
package net.minecraft;

public class class_1728 extends class_1703 {
	private final class_1915 field_7863;
	private int selected = -1;

	public class_1728(int syncId, class_1915 merchant) {
		super(syncId);
		this.field_7863 = merchant;
	}

	public class_1916 method_17438() {
		return field_7863.method_8264();
	}

	public void method_7650(int index) {
		selected = index;
	}

	public void clickSlot(int slot) {
		class_1916 offers = method_17438();
		if (slot == 2 && selected >= 0 && selected < offers.size() && !offers.get(selected).method_8255()) {
			((class_3988) field_7863).method_8262(offers.get(selected));
		}
	}

	public void close() {
		((class_3988) field_7863).customer = null;
	}
}
