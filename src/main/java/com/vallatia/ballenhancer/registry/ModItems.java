/*
 * Creates eight enhanced ball items, a plain and a penalty variant for each of four Cobblemon ball
 * ids, and adds them to the item registry under the "ballenhancer" namespace. The item objects are
 * built when the class is first loaded, but they only reach the registry when register() runs
 * during mod setup. The paths used there also become the model ids the client renderer looks up.
 */
package com.vallatia.ballenhancer.registry;

import com.vallatia.ballenhancer.BallEnhancer;
import com.vallatia.ballenhancer.item.EnhancedBallItem;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class ModItems {
    private ModItems() {}

    /**
     * Each item stacks up to 64, carries the Cobblemon ball id it is paired with, and passes false
     * for the penalty flag; the penalty variants below pass true.
     */
    public static final class_1792 POKE_BALL_PP = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "poke_ball"),
            false
    );

    public static final class_1792 GREAT_BALL_PP = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "great_ball"),
            false
    );

    public static final class_1792 ULTRA_BALL_PP = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "ultra_ball"),
            false
    );

    public static final class_1792 PREMIER_BALL_PP = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "premier_ball"),
            false
    );

    // Variantes com penalidade.
    public static final class_1792 POKE_BALL_PP_PENALTY = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "poke_ball"),
            true
    );

    public static final class_1792 GREAT_BALL_PP_PENALTY = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "great_ball"),
            true
    );

    public static final class_1792 ULTRA_BALL_PP_PENALTY = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "ultra_ball"),
            true
    );

    public static final class_1792 PREMIER_BALL_PP_PENALTY = new EnhancedBallItem(
            new class_1792.class_1793().method_7889(64),
            class_2960.method_60655("cobblemon", "premier_ball"),
            true
    );

    /**
     * The registry paths given here are what the renderer mixin reads back to build model ids, so
     * renaming a path also renames the models it looks for.
     */
    public static void register() {
        register("poke_ball_pp", POKE_BALL_PP);
        register("poke_ball_pp_penalty", POKE_BALL_PP_PENALTY);

        register("great_ball_pp", GREAT_BALL_PP);
        register("great_ball_pp_penalty", GREAT_BALL_PP_PENALTY);

        register("ultra_ball_pp", ULTRA_BALL_PP);
        register("ultra_ball_pp_penalty", ULTRA_BALL_PP_PENALTY);

        register("premier_ball_pp", PREMIER_BALL_PP);
        register("premier_ball_pp_penalty", PREMIER_BALL_PP_PENALTY);

        // Logged once, after all eight items are added.
        BallEnhancer.LOGGER.info("Registered items.");
    }

    /**
     * Every item goes into the ballenhancer namespace; for example, "poke_ball_pp" becomes
     * ballenhancer:poke_ball_pp.
     */
    private static void register(String path, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("ballenhancer", path), item);
    }
}
