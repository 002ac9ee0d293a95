/*
 * Draws a red box over the tracked offer row of a class_492 screen once that offer reports
 * method_8255 as true. After the screen's render finishes, it takes the merchant's entity UUID and
 * looks up its tracked slot in ModConfigManager. It skips drawing when nothing is tracked, the
 * slot is past the offer list, the offer is still available, or the row is scrolled out of view.
 * Row placement adds the same pixel constants the click mixin uses to the shadowed origin.
 */
package com.example.tracktrade.mixin;

import com.example.tracktrade.config.ModConfigManager;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1703;
import net.minecraft.class_1728;
import net.minecraft.class_1914;
import net.minecraft.class_1915;
import net.minecraft.class_1916;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_492;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public class MerchantScreenMixin {

    /**
     * These shadowed fields are passed to renderOfferHighlight as bgX, bgY and the handler.
     */
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;
    @Shadow protected class_1703 field_2797;

    /**
     * 只在商人屏幕上渲染，使用类型匹配过滤
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY,
                          float delta, CallbackInfo ci) {
        // 只处理商人屏幕实例
        if (!((Object) this instanceof class_492 merchantScreen)) return;
        // 调用渲染方法
        renderOfferHighlight(context, merchantScreen, this.field_2797, field_2776, field_2800);
    }

    /**
     * 只渲染当前页面可见的交易高亮框
     */
    @Unique
    private void renderOfferHighlight(class_332 context,
                                      class_492 screen, class_1703 handler,
                                      int bgX, int bgY) {
        // 只处理 MerchantScreenHandler
        if (!(handler instanceof class_1728 merchantHandler)) return;

        // 获取村民 UUID
        class_1915 merchant = ((MerchantScreenHandlerAccessor) merchantHandler).getMerchant();
        // A merchant that is not an entity has no config entry to look up, so nothing is drawn.
        if (!(merchant instanceof class_1297 entity)) return;
        UUID villagerUuid = entity.method_5667();

        // 从 ConfigManager 查询追踪信息
        int trackedSlot = ModConfigManager.getTrackedSlot(villagerUuid);
        if (trackedSlot < 0) return;

        // 检查追踪的交易是否已售罄
        class_1916 offers = merchantHandler.method_17438();
        if (trackedSlot >= offers.size()) return; // 防止数组越界

        class_1914 trackedOffer = offers.get(trackedSlot);
        if (!trackedOffer.method_8255()) return; // 只在售罄时渲染边框

        // 使用 MerchantScreen 的扩展接口获取分页状态
        int firstVisibleOffer = ((MerchantScreenAccessor) screen).getIndexStartOffset();

        // This counts the rows actually shown from the current scroll offset; for example, 10
        // offers at offset 3 give min(7, 7) = 7 rows covering slots 3 to 9.
        int visibleCount = Math.min(offers.size() - firstVisibleOffer, MAX_VISIBLE_OFFERS);

        // 检查追踪的交易是否在当前页面可见范围内
        if (trackedSlot < firstVisibleOffer || trackedSlot >= firstVisibleOffer + visibleCount) return;

        // For example, slot 5 at offset 3 is visible row 2, so top = bgY + 17 + 2 × 19 = bgY + 55.
        int visibleIndex = trackedSlot - firstVisibleOffer;
        int left = bgX + OFFER_LIST_X;
        int top = bgY + OFFER_LIST_Y + visibleIndex * OFFER_SLOT_HEIGHT;

        // 渲染高亮框（使用 fill 方法绘制矩形）
        context.method_25294(left, top, left + OFFER_SLOT_WIDTH, top + OFFER_SLOT_HEIGHT, 0x44FF0000);
        // The first fill is a translucent ARGB red wash over the whole row. These four one-pixel
        // opaque red strips then draw the top, bottom, left and right edges inside the same 96 ×
        // 19 box.
        context.method_25294(left, top, left + OFFER_SLOT_WIDTH, top + 1, 0xFFFF0000);
        context.method_25294(left, top + OFFER_SLOT_HEIGHT - 1, left + OFFER_SLOT_WIDTH, top + OFFER_SLOT_HEIGHT, 0xFFFF0000);
        context.method_25294(left, top, left + 1, top + OFFER_SLOT_HEIGHT, 0xFFFF0000);
        context.method_25294(left + OFFER_SLOT_WIDTH - 1, top, left + OFFER_SLOT_WIDTH, top + OFFER_SLOT_HEIGHT, 0xFFFF0000);
    }

    // 交易列表的像素常量
    @Unique private static final int OFFER_LIST_X = 7;
    /**
     * These must match the constants in MerchantScreenClickMixin so the box lands on the row a
     * click selects.
     */
    @Unique private static final int OFFER_LIST_Y = 17;
    @Unique private static final int OFFER_SLOT_HEIGHT = 19;
    @Unique private static final int OFFER_SLOT_WIDTH = 96;
    @Unique private static final int MAX_VISIBLE_OFFERS = 7;
}
