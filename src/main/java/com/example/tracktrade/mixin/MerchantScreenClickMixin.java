/*
 * After the screen's own mouseClicked has run, turns a left click on the offer list of a class_492
 * screen into a track or untrack request for the offer that click selected. It reads selectedIndex
 * through MerchantScreenAccessor and resolves the merchant's entity UUID through
 * MerchantScreenHandlerAccessor. It then updates ModConfigManager and sends a TrackOfferC2SPayload
 * carrying the same change. A plain left click tracks the selected offer, replacing any other slot
 * tracked on that villager. Shift plus left click untracks only when the selected slot is the one
 * already tracked.
 */
package com.example.tracktrade.mixin;

import com.example.tracktrade.config.ModConfigManager;
import com.example.tracktrade.network.TrackOfferC2SPayload;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1728;
import net.minecraft.class_1915;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.class_492;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public class MerchantScreenClickMixin {

    // 交易按钮的像素常量（与渲染方法保持一致）
    @Unique private static final int OFFER_LIST_X = 7;
    @Unique private static final int OFFER_LIST_Y = 17;
    @Unique private static final int OFFER_SLOT_HEIGHT = 19;
    @Unique private static final int OFFER_SLOT_WIDTH = 96;
    /**
     * These values are duplicated in MerchantScreenMixin; changing one set without the other makes
     * the click area and the drawn highlight disagree about where rows sit.
     */
    @Unique private static final int MAX_VISIBLE_OFFERS = 7;

    /**
     * Injects at RETURN, after the normal trade selection has selected the clicked offer.
     */
    @Inject(method = "mouseClicked", at = @At("RETURN"))
    private void onMouseClicked(class_11909 click, boolean doubled, CallbackInfoReturnable<Boolean> cir) {
        // 只处理商人屏幕
        if (!((Object) this instanceof class_492 screen)) return;

        // 只处理 GLFW 左键点击
        if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;

        // 使用 Click 对象的坐标进行判断
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // 检查点击是否在交易列表区域内
        if (!isInOfferArea(screen, mouseX, mouseY)) return;

        // 获取当前选中的交易槽索引
        class_1728 handler = screen.method_17577();
        // The vanilla click handler has already selected the clicked offer.
        int selectedIndex = ((MerchantScreenAccessor) this).getSelectedIndex();

        // 检查选中索引是否有效
        if (selectedIndex < 0 || selectedIndex >= handler.method_17438().size()) return;

        // 获取村民 UUID
        UUID villagerUuid = getVillagerUuid(handler);
        // A merchant that is not an entity has no UUID to key the config by, so the click is
        // ignored.
        if (villagerUuid == null) return;

        // 检测 Shift 键并处理追踪逻辑
        if (isShiftDown()) {
            // Shift + 左键：取消追踪
            if (ModConfigManager.isTracked(villagerUuid, selectedIndex)) {
                // The local config and the payload change together; the payload's flag is false
                // for untracking and true for tracking.
                ModConfigManager.untrackOffer(villagerUuid);
                ClientPlayNetworking.send(new TrackOfferC2SPayload(villagerUuid, selectedIndex, false));
            }
        } else {
            // 左键：开始追踪（如果未追踪）
            if (!ModConfigManager.isTracked(villagerUuid, selectedIndex)) {
                ModConfigManager.trackOffer(villagerUuid, selectedIndex);
                // Clicking an offer that is already tracked sends nothing, so repeated clicks
                // neither rewrite the file nor resend the payload.
                ClientPlayNetworking.send(new TrackOfferC2SPayload(villagerUuid, selectedIndex, true));
            }
        }
    }

    /**
     * Returns null when the merchant is not a class_1297, which the caller treats as nothing to
     * track.
     */
    @Unique
    private static UUID getVillagerUuid(class_1728 handler) {
        class_1915 merchant = ((MerchantScreenHandlerAccessor) handler).getMerchant();
        if (merchant instanceof class_1297 entity) return entity.method_5667();
        return null;
    }

    /**
     * Bounds are inclusive and ignore scrolling. For example, with bgX 100, bgY 50 and 3 offers, x
     * from 107 to 203 and y from 67 to 124 count, since the height is 3 × 19 = 57.
     */
    @Unique
    private boolean isInOfferArea(class_492 screen, double mouseX, double mouseY) {
        // 计算交易列表区域的绝对坐标
        int bgX = ((HandledScreenAccessor) this).getX();
        int bgY = ((HandledScreenAccessor) this).getY();
        int listStartX = bgX + OFFER_LIST_X;
        int listStartY = bgY + OFFER_LIST_Y;
        
        // 获取可见交易数量
        class_1728 handler = screen.method_17577();
        int visibleCount = Math.min(handler.method_17438().size(), MAX_VISIBLE_OFFERS);
        int listHeight = visibleCount * OFFER_SLOT_HEIGHT;
        
        // 检查点击是否在交易列表区域内
        return mouseX >= listStartX && mouseX <= listStartX + OFFER_SLOT_WIDTH &&
               mouseY >= listStartY && mouseY <= listStartY + listHeight;
    }

    /**
     * Reads the live key state of the game window rather than the click's own modifiers, so either
     * Shift key held while the click is handled counts.
     */
    @Unique
    private static boolean isShiftDown() {
        // 检测左Shift或右Shift键
        long window = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS ||
               GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
    }
}
