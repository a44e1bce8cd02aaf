// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown ball that drops its default item when it
// misses, and rolls a capture when it hits a wild Pokémon.
package com.cobblemon.mod.common.entity.pokeball;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokeball.catching.calculators.CobblemonCaptureCalculator;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class EmptyPokeBallEntity extends class_3857 {
    private final PokeBall pokeBall;
    private CaptureContext captureResult;

    public EmptyPokeBallEntity(PokeBall pokeBall, class_1937 world, class_1309 owner) {
        super(world, owner);
        this.pokeBall = pokeBall;
    }

    public PokeBall getPokeBall() {
        return pokeBall;
    }

    @Override
    protected class_1792 method_16942() {
        return pokeBall.item();
    }

    public void method_24920(class_3965 blockHitResult) {
        method_5706(method_16942());
    }

    public void method_7454(class_3966 entityHitResult) {
        if (entityHitResult.method_17782() instanceof PokemonEntity target && method_24921() instanceof class_1309 thrower) {
            captureResult = CobblemonCaptureCalculator.INSTANCE.processCapture(thrower, this, target);
        }
    }

    public CaptureContext getCaptureResult() {
        return captureResult;
    }

    @Override
    public String toString() {
        return "EmptyPokeBallEntity[" + pokeBall.getName() + "]";
    }
}
