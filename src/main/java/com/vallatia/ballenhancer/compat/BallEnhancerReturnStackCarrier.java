package com.vallatia.ballenhancer.compat;

import net.minecraft.class_1799;

/**
 * Implemented on Cobblemon's ball entity by EmptyPokeBallEntityReturnStackMixin: the enhanced ball
 * it was thrown from, given back instead of the base ball.
 */
public interface BallEnhancerReturnStackCarrier {
    /**
     * The empty stack for a ball thrown from a plain Cobblemon ball.
     */
    class_1799 ballenhancer$getReturnStack();

    void ballenhancer$setReturnStack(class_1799 stack);

    void ballenhancer$clearReturnStack();
}
