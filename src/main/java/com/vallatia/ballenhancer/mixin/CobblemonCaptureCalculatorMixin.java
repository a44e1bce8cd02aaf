/*
 * Hooks Cobblemon's capture calculator so that a ball thrown from an enhanced ball uses the
 * thrower's mark. When the catch rate returns, it is multiplied by the mark's multiplier. When a
 * capture has been processed and succeeded, a penalty ball schedules a refund on the server tick
 * queue. Both hooks look up the mark through ballenhancer$getMark, so both are skipped for a ball
 * entity whose return stack is empty, and for a mark that has expired.
 */
package com.vallatia.ballenhancer.mixin;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.vallatia.ballenhancer.BallEnhancer;
import com.vallatia.ballenhancer.compat.BallEnhancerReturnStackCarrier;
import com.vallatia.ballenhancer.compat.ThrowBonusContext;
import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.config.BallEnhancerConfigData;
import com.vallatia.ballenhancer.util.ServerTickTasks;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the thrower's mark to the capture of a ball thrown from an enhanced ball, and refunds a
 * penalty ball after its capture succeeds.
 */
@Pseudo
@Mixin(targets = "com.cobblemon.mod.common.pokeball.catching.calculators.CobblemonCaptureCalculator")
public abstract class CobblemonCaptureCalculatorMixin {

    /**
     * The hook must be cancellable because it replaces the returned value with setReturnValue.
     */
    @Inject(method = "getCatchRate", at = @At("RETURN"), cancellable = true)
    private void ballenhancer$applyBallBonus(class_1309 thrower, EmptyPokeBallEntity pokeBallEntity, PokemonEntity target,
                                              float catchRate, CallbackInfoReturnable<Float> cir) {
        ThrowBonusContext.Mark mark = ballenhancer$getMark(thrower, pokeBallEntity);
        if (mark == null) return;

        // For example, the stub's 200 base rate times the ultra ball's 2 gives 400, and a 2.25
        // penalty mark turns that into 900, which is the value CaptureTest's debug log checks.
        float rate = cir.getReturnValue();
        cir.setReturnValue(rate * mark.multiplier());
        if (BallEnhancerConfig.get().debugLogs) {
            BallEnhancer.LOGGER.info("Catch rate of {} x{}: {} -> {}", mark.itemId(), mark.multiplier(), rate, cir.getReturnValue());
        }
    }

    /**
     * The refund waits refundDelayTicks server ticks, so that it comes after the capture animation;
     * refundChance is rolled when it is given.
     */
    @Inject(method = "processCapture", at = @At("RETURN"))
    private void ballenhancer$scheduleRefund(class_1309 thrower, EmptyPokeBallEntity pokeBallEntity, PokemonEntity target,
                                              CallbackInfoReturnable<CaptureContext> cir) {
        ThrowBonusContext.Mark mark = ballenhancer$getMark(thrower, pokeBallEntity);
        // A mark that is not a penalty, or a capture that failed, gets no refund.
        if (mark == null || !mark.isPenalty() || !cir.getReturnValue().isSuccessfulCapture()) return;
        // Only a player has an inventory to refund into, so any other living thrower stops here.
        if (!(thrower instanceof class_1657 player)) return;

        BallEnhancerConfigData data = BallEnhancerConfig.get();
        // The rule is looked up by the item id stored in the mark, so a penalty id with no useCost
        // entry, or with refundOnSuccess off, gets nothing.
        BallEnhancerConfigData.UseCostRule rule = data.useCost.get(mark.itemId());
        if (rule == null || !rule.refundOnSuccess) return;

        // The refund is the carrier's return stack with its count set to refundAmount, so it is
        // the enhanced ball itself, for example 1 ultra_ball_pp_penalty.
        class_1799 refund = ((BallEnhancerReturnStackCarrier) pokeBallEntity).ballenhancer$getReturnStack();
        refund.method_7939(rule.refundAmount);
        if (data.debugLogs) {
            BallEnhancer.LOGGER.info("Refund of {} scheduled in {} ticks", refund, data.refundDelayTicks);
        }
        // The task runs refundDelayTicks ticks later on this player's server, for example 40:
        // CaptureTest sees no refund after 39 ticks and one after 40.
        ServerTickTasks.schedule(player.method_5682(), data.refundDelayTicks, () -> {
            // The roll is a double in [0, 1), so a refundChance of 1.0 always refunds and 0.0
            // never does.
            if (player.method_59922().method_43058() >= rule.refundChance) return;
            if (data.debugLogs) {
                BallEnhancer.LOGGER.info("Refunded {}", refund);
            }
            player.method_31548().method_7394(refund);
        });
    }

    /**
     * Only a ball thrown from an enhanced ball carries a return stack, so a plain Cobblemon ball
     * thrown while the mark is fresh gets nothing.
     */
    @Unique
    private static ThrowBonusContext.Mark ballenhancer$getMark(class_1309 thrower, EmptyPokeBallEntity pokeBallEntity) {
        // An empty return stack means a plain Cobblemon ball, so the hooks do nothing even though
        // the player's mark may still be fresh from an earlier enhanced throw.
        if (((BallEnhancerReturnStackCarrier) pokeBallEntity).ballenhancer$getReturnStack().method_7960()) return null;
        return ThrowBonusContext.getMark(thrower.method_5667());
    }
}
