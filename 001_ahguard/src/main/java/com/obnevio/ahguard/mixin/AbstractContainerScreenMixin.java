/*
 * Stops a container-slot click before vanilla handles it when the slot's scanned price is above
 * the configured limit. Shift-click quick moves and clicks while the guard is disabled always pass
 * through.
 */
package com.obnevio.ahguard.mixin;

import com.obnevio.ahguard.AhGuardClient;
import com.obnevio.ahguard.AuctionPriceScanner;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin {
    @Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
    private void ahguard$blockExpensivePickup(
            Slot slot,
            int slotId,
            int button,
            ContainerInput actionType,
            CallbackInfo callback) {
        if (!AhGuardClient.enabled() || actionType == ContainerInput.QUICK_MOVE) {
            return;
        }
        Long price = AuctionPriceScanner.priceFrom(slot);
        // A price equal to the limit is allowed; with a limit of 1000, 1000 passes and 1001 is
        // blocked.
        if (price == null || price <= AhGuardClient.limit()) {
            return;
        }
        AhGuardClient.blocked(price);
        // Cancelling at HEAD means the click never reaches the container, so nothing is picked up.
        callback.cancel();
    }
}
