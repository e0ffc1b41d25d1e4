package com.obnevio.ahguard.mixin;

import com.obnevio.ahguard.AhGuardClient;
import com.obnevio.ahguard.AuctionPriceScanner;

import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public abstract class HandledScreenMixin {
    /**
     * Runs before the click is handled, so cancelling stops it from reaching the container. A
     * shift-click, or any click while the guard is off, goes through; so does a price at or under
     * the limit.
     */
    @Inject(method = "method_2383", at = @At("HEAD"), cancellable = true)
    private void ahguard$blockExpensivePickup(class_1735 slot, int slotId, int button, class_1713 actionType, CallbackInfo callback) {
        // field_7794 is the action a shift-click sends, printed as QUICK_MOVE in the tests; it is
        // the way to buy anyway.
        if (!AhGuardClient.enabled() || actionType == class_1713.field_7794) {
            return;
        }
        Long price = AuctionPriceScanner.priceFrom(slot);
        // A price equal to the limit passes: at the default 100,000, $100,000 goes through and
        // $100,001 is blocked.
        if (price == null || price <= AhGuardClient.limit()) {
            return;
        }
        // Reported before cancelling, so the warning shows even though the click never reaches the
        // container.
        AhGuardClient.blocked(price);
        callback.cancel();
    }
}
