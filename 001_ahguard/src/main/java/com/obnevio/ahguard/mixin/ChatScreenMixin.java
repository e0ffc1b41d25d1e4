/*
 * Extends the chat screen so it can also drag the navigation HUD and handle the guard's own chat
 * input. Mouse press, drag and release go to NavigationHud first, and chat handles them only when
 * the HUD does not claim them. Submitted lines are checked as a pending amount and then as a local
 * command, and either one stops the line from being sent. Closing chat ends the amount prompt, and
 * each key press may reopen a screen afterwards.
 */
package com.obnevio.ahguard.mixin;

import com.obnevio.ahguard.AhGuardClient;
import com.obnevio.ahguard.NavigationHud;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin extends Screen {
    protected ChatScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void guard$startNavigationHudDrag(MouseButtonEvent event, boolean doubleClick,
                                              CallbackInfoReturnable<Boolean> callback) {
        // Returning true ends the click here, so chat does not also act on a press that starts a
        // HUD drag.
        if (NavigationHud.mousePressed(event.x(), event.y(), event.button())) {
            callback.setReturnValue(true);
        }
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        // These overrides are added to ChatScreen itself; the short-circuit passes to vanilla only
        // when the HUD ignores the event.
        return NavigationHud.mouseDragged(event.x(), event.y())
                || super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return NavigationHud.mouseReleased() || super.mouseReleased(event);
    }

    @Inject(method = "handleChatInput", at = @At("HEAD"), cancellable = true)
    private void guard$consumeAmount(String message, boolean addToHistory, CallbackInfo callback) {
        // Amount input is tried first, and the short-circuit keeps a line used as an amount from
        // also being read as a command.
        if (AhGuardClient.consumeChatAmount(message)
                || AhGuardClient.consumeLocalCommand(message)) {
            callback.cancel();
        }
    }

    /**
     * Chat closing without a line, by Escape or another screen, ends the amount prompt.
     */
    @Inject(method = "removed", at = @At("HEAD"))
    private void guard$endAmountPrompt(CallbackInfo callback) {
        AhGuardClient.cancelChatAmountInput();
    }

    @Inject(method = "keyPressed", at = @At("RETURN"))
    private void guard$reopenAfterEnter(KeyEvent event, CallbackInfoReturnable<Boolean> callback) {
        // Injected at RETURN, so this runs after chat has processed every key, including Enter
        // submitting the line.
        AhGuardClient.reopenAfterChatIfNeeded();
    }
}
