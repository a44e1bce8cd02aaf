// Stand-in for Cobblemon's PokemonEntity: a wild Pokémon with its species' base catch rate.
package com.cobblemon.mod.common.entity.pokemon;

import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1309 {
    private final int catchRate;

    public PokemonEntity(class_1937 world, int catchRate) {
        super(world);
        this.catchRate = catchRate;
    }

    public int getCatchRate() {
        return catchRate;
    }
}
