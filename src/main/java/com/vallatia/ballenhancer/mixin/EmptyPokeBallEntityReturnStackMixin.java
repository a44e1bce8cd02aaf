/*
 * Gives the targeted ball entity its own item stack that, once set, replaces what getDefaultItem
 * returns. The field starts empty, so until a setter call the original method runs untouched. The
 * setter stores a one-item copy (or the empty stack for null or empty input), the getter hands out
 * another one-item copy, and clear resets the field to empty; all three are reached through the
 * carrier interface.
 */
package com.vallatia.ballenhancer.mixin;

import com.vallatia.ballenhancer.compat.BallEnhancerReturnStackCarrier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Faz getDefaultItem() retornar o item customizado guardado (ex.: ballenhancer:premier_ball_pp),
 * quando houver um returnStack definido.
 */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity")
public abstract class EmptyPokeBallEntityReturnStackMixin implements BallEnhancerReturnStackCarrier {

    /**
     * Holds the shared empty stack rather than null, so the empty checks below never need a null
     * guard.
     */
    @SuppressWarnings({"target", "unchecked"})
    @Unique private class_1799 ballenhancer$returnStack = class_1799.field_8037;

    @SuppressWarnings({"target", "unchecked"})
    @Inject(method = "getDefaultItem", at = @At("HEAD"), cancellable = true, require = 0)
    private void ballenhancer$returnCustomDefaultItem(CallbackInfoReturnable<class_1792> cir) {
        // Only a non-empty stored stack overrides; cancelling at HEAD skips the original body, and
        // require = 0 lets loading go on if the method isn't found.
        if (!ballenhancer$returnStack.method_7960()) {
            cir.setReturnValue(ballenhancer$returnStack.method_7909());
        }
    }

    @Override
    public class_1799 ballenhancer$getReturnStack() {
        if (ballenhancer$returnStack.method_7960()) return class_1799.field_8037;
        // Returns a fresh copy so callers can change or consume it without touching the stored
        // stack.
        class_1799 copy = ballenhancer$returnStack.method_7972();
        copy.method_7939(1);
        return copy;
    }

    @Override
    public void ballenhancer$setReturnStack(class_1799 stack) {
        // Null and empty collapse into one unset state, which both the getter and the injector
        // treat as no override.
        if (stack == null || stack.method_7960()) {
            ballenhancer$returnStack = class_1799.field_8037;
            return;
        }
        // A stack of 16 passed in is stored as a single item, and later changes to the caller's
        // stack don't reach the stored copy.
        class_1799 copy = stack.method_7972();
        copy.method_7939(1);
        ballenhancer$returnStack = copy;
    }

    @Override
    public void ballenhancer$clearReturnStack() {
        ballenhancer$returnStack = class_1799.field_8037;
    }
}
