package com.obnevio.ahguard.mixin;

import com.obnevio.ahguard.AhGuardClient;

import net.minecraft.class_11908;
import net.minecraft.class_408;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_408.class)
public abstract class ChatScreenMixin {
    /**
     * An amount reply or the menu command is consumed here and never sent as chat.
     */
    @Inject(method = "method_44056", at = @At("HEAD"), cancellable = true)
    private void ahguard$consumeAmount(String message, boolean addToHistory, CallbackInfo callback) {
        // The amount prompt gets the line first; consumeLocalCommand is called only when
        // consumeChatAmount declines it.
        if (AhGuardClient.consumeChatAmount(message) || AhGuardClient.consumeLocalCommand(message)) {
            callback.cancel();
        }
    }

    /**
     * Chat closing without a line, by Escape or another screen, ends the amount prompt.
     */
    @Inject(method = "method_25432", at = @At("HEAD"))
    private void ahguard$endAmountPrompt(CallbackInfo callback) {
        // This does not cancel, so chat still closes normally.
        AhGuardClient.cancelChatAmountInput();
    }

    /**
     * Runs after Enter has closed chat, so the menu comes back over it.
     */
    @Inject(method = "method_25404", at = @At("RETURN"))
    private void ahguard$reopenAfterEnter(class_11908 input, CallbackInfoReturnable<Boolean> callback) {
        // Runs after every key chat handles, not only Enter; reopenAfterChatIfNeeded decides
        // whether to reopen.
        AhGuardClient.reopenAfterChatIfNeeded();
    }
}
