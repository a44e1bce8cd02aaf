// Stand-in for Cobblemon's PokeBall: a ball's id and its catch rate multiplier.
package com.cobblemon.mod.common.pokeball;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class PokeBall {
    private final class_2960 name;
    /**
     * A plain float here, while Cobblemon's PokeBall holds a catch rate modifier object.
     */
    private final float catchRateModifier;

    public PokeBall(class_2960 name, float catchRateModifier) {
        this.name = name;
        this.catchRateModifier = catchRateModifier;
    }

    public class_2960 getName() {
        return name;
    }

    public float getCatchRateModifier() {
        return catchRateModifier;
    }

    public class_1792 item() {
        return class_7923.field_41178.method_10223(name);
    }
}
