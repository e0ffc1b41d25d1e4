// Stand-in for Mixin's CallbackInfo: a handler cancels the target method through it.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private boolean cancelled;

    /**
     * Mixin throws here unless the callback is cancellable.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
