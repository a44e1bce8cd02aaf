package com.vallatia.ballenhancer.mixin;

import com.vallatia.ballenhancer.compat.BallEnhancerReturnStackCarrier;
import com.vallatia.ballenhancer.compat.ThrowBonusContext;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3218.class)
public abstract class ServerWorldSpawnEntityMixin {

    /**
     * Se houver um returnStack pendente em construção, anexa-o à entidade que está sendo spawnada.
     */
    @Inject(method = "spawnEntity", at = @At("HEAD"), require = 0)
    private void ballenhancer$attachReturnStackToCobblemonBall(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Only peeks, so the pending stack is left for whatever code clears it; every spawn in
        // between that implements the carrier receives it.
        class_1799 pending = ThrowBonusContext.peekConstructingReturnStack();
        if (pending.method_7960()) return;

        // Entidades que implementam o carrier recebem o returnStack.
        if (entity instanceof BallEnhancerReturnStackCarrier carrier) {
            // The carrier copies the stack itself, so passing the shared pending stack here is
            // enough.
            carrier.ballenhancer$setReturnStack(pending);
        }
    }
}
