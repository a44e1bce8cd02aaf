// Stand-in for Cobblemon's CobblemonItems: the four base balls the mod builds on.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private CobblemonItems() {}

    public static void register() {
        register("poke_ball", 1F);
        register("great_ball", 1.5F);
        register("ultra_ball", 2F);
        register("premier_ball", 1F);
    }

    private static void register(String name, float catchRateModifier) {
        class_2960 id = class_2960.method_60655("cobblemon", name);
        class_2378.method_10230(class_7923.field_41178, id, new PokeBallItem(new PokeBall(id, catchRateModifier)));
    }
}
