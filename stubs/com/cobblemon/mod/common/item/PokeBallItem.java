// Stand-in for Cobblemon's PokeBallItem: on the server, throws its ball and uses one up unless
// the player is in creative.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.pokeball.PokeBall;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

public class PokeBallItem extends class_1792 {
    private final PokeBall pokeBall;

    public PokeBallItem(PokeBall pokeBall) {
        super(new class_1792.class_1793());
        this.pokeBall = pokeBall;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_8649(new EmptyPokeBallEntity(pokeBall, world, user));
            if (!user.method_7337()) {
                stack.method_7934(1);
            }
        }
        return class_1271.method_22427(stack);
    }
}
