// Stand-in for Mixin's @Inject: the target method a handler is called from, and where.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Inject {
    String method();

    At at();

    boolean cancellable() default false;
}
