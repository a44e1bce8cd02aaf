// Stand-in for Cobblemon's CobblemonCaptureCalculator: the base catch rate times the ball's
// modifier, then one roll out of 255 on the thrower's random.
package com.cobblemon.mod.common.pokeball.catching.calculators;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1309;

public final class CobblemonCaptureCalculator {
    public static final CobblemonCaptureCalculator INSTANCE = new CobblemonCaptureCalculator();

    private CobblemonCaptureCalculator() {}

    public CaptureContext processCapture(class_1309 thrower, EmptyPokeBallEntity pokeBallEntity, PokemonEntity target) {
        float catchRate = getCatchRate(thrower, pokeBallEntity, target,
                target.getCatchRate() * pokeBallEntity.getPokeBall().getCatchRateModifier());
        // One roll here; Cobblemon's calculator also weighs health, status and level, and rolls
        // shake checks.
        boolean success = thrower.method_59922().method_43058() * 255 < catchRate;
        return new CaptureContext(success, catchRate);
    }

    public float getCatchRate(class_1309 thrower, EmptyPokeBallEntity pokeBallEntity, PokemonEntity target, float catchRate) {
        return catchRate;
    }
}
