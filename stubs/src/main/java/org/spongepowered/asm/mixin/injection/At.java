// Stand-in for Mixin's @At: where in the target method a handler is called, HEAD or RETURN.
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
}
