/*
 * Exercises the mod inside the started game. It checks that all eight enhanced balls are
 * registered with translations and baked 3D models. It checks that a throw runs the base Cobblemon
 * ball and uses one ball, except in creative mode or on a client world. A missed throw must drop
 * the enhanced item, the tooltip must print the configured multiplier, and the item renderer must
 * pick the 2D model in the GUI and the 3D model elsewhere.
 */
package com.vallatia.ballenhancer;

import static org.junit.jupiter.api.Assertions.*;

import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.vallatia.ballenhancer.compat.ThrowBonusContext;
import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.item.EnhancedBallItem;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class GameTest {
    private final TestGame game = new TestGame();

    @Test
    void startRegistersTheEightBallsWithNamesAnd3dModels() {
        class_1092 models = class_310.method_1551().method_1554();
        for (String ball : new String[] {"poke_ball", "great_ball", "ultra_ball", "premier_ball"}) {
            for (String path : new String[] {ball + "_pp", ball + "_pp_penalty"}) {
                assertInstanceOf(EnhancedBallItem.class, TestGame.item("ballenhancer:" + path));
                class_1091 model3d = new class_1091(class_2960.method_60655("ballenhancer", "item/" + path + "_model"), "fabric_resource");
                // Asking for a model that was not loaded returns the missing model, so a different
                // object shows that the 3D model was added under the fabric_resource variant.
                assertNotSame(models.method_4744(), models.method_4742(model3d));
                // A translation lookup gives back the key itself when there is no entry, so a
                // different string means the name exists.
                assertNotEquals("item.ballenhancer." + path, class_2477.method_10517().method_48307("item.ballenhancer." + path));
            }
        }
        assertTrue(Files.exists(BallEnhancerConfig.getConfigPath()));
    }

    @Test
    void throwRunsTheBaseBallAndTakesOneBall() {
        class_1799 stack = game.give("ballenhancer:great_ball_pp", 3);
        assertTrue(game.use().method_5467().method_23665());

        // The spawned entity holds Cobblemon's own great ball, so the enhanced item only wraps the
        // base ball's use.
        assertEquals("cobblemon:great_ball", game.last(EmptyPokeBallEntity.class).getPokeBall().getName().toString());
        assertEquals(2, stack.method_7947());
        // The player's stack itself is decremented in slot 0 rather than being replaced with
        // another stack.
        assertSame(stack, game.player.method_31548().method_5438(0));
        // The return stack pushed for the base ball's entity must be cleared once use() returns.
        assertTrue(ThrowBonusContext.peekConstructingReturnStack().method_7960());
        // 1.6 is the default great_ball_pp bonus, the same value BallEnhancerConfigTest checks.
        assertEquals(1.6f, ThrowBonusContext.getMark(game.player.method_5667()).multiplier());
    }

    @Test
    void creativeThrowKeepsEveryBallAndAClientThrowSpawnsNothing() {
        game.player.method_31549().field_7477 = true;
        class_1799 stack = game.give("ballenhancer:great_ball_pp", 3);
        game.use();
        assertNotNull(game.last(EmptyPokeBallEntity.class));
        assertEquals(3, stack.method_7947());

        // A client-side world is not a server world, so the base ball spawns nothing, takes
        // nothing, and no mark is set.
        TestGame client = new TestGame(true);
        class_1799 clientStack = client.give("ballenhancer:great_ball_pp", 3);
        client.use();
        assertEquals(3, clientStack.method_7947());
        assertNull(ThrowBonusContext.getMark(client.player.method_5667()));
    }

    @Test
    void missedBallDropsBackAsTheBallItWasThrownFrom() {
        game.give("ballenhancer:great_ball_pp", 3);
        game.use();
        // The stub entity drops its ball's default item, which is Cobblemon's great ball, so
        // getting the enhanced item back shows that the drop uses the return stack.
        game.last(EmptyPokeBallEntity.class).method_24920(new class_3965());
        assertSame(TestGame.item("ballenhancer:great_ball_pp"), game.last(class_1542.class).method_6983().method_7909());

        // A plain ball has no return stack and drops its own item.
        TestGame plain = new TestGame();
        plain.give("cobblemon:great_ball", 1);
        plain.use();
        plain.last(EmptyPokeBallEntity.class).method_24920(new class_3965());
        assertSame(TestGame.item("cobblemon:great_ball"), plain.last(class_1542.class).method_6983().method_7909());
    }

    @Test
    void tooltipShowsTheFormattedMultiplier() {
        assertEquals("Catch rate: x1.6", tooltip("ballenhancer:great_ball_pp"));
        assertEquals("Catch rate: x2.25", tooltip("ballenhancer:ultra_ball_pp_penalty"));
        // A bonus of 2.00004 prints as x2, so the multiplier is rounded and its trailing zeros are
        // dropped.
        BallEnhancerConfig.get().ballBonus.put("ballenhancer:great_ball_pp", 2.00004);
        assertEquals("Catch rate: x2", tooltip("ballenhancer:great_ball_pp"));
        BallEnhancerConfig.reload();
    }

    @Test
    void guiDrawsThe2dModelAndElsewhereThe3dModel() {
        assertEquals("ballenhancer:great_ball_pp#inventory", render("ballenhancer:great_ball_pp", class_811.field_4317));
        assertEquals("ballenhancer:item/great_ball_pp_model#fabric_resource", render("ballenhancer:great_ball_pp", class_811.field_4322));
        String missing = class_310.method_1551().method_1554().method_4744().toString();
        // Cobblemon's ball has no model in the test game, so both modes give the missing model,
        // which shows the renderer hook leaves items other than the enhanced balls alone.
        assertEquals(missing, render("cobblemon:great_ball", class_811.field_4317));
        assertEquals(missing, render("cobblemon:great_ball", class_811.field_4322));
    }

    private static String tooltip(String id) {
        List<class_2561> lines = new ArrayList<>();
        // The context and tooltip type are passed as null; only the first line, the catch rate, is
        // read.
        TestGame.item(id).method_7851(new class_1799(TestGame.item(id), 1), null, lines, null);
        return lines.get(0).getString();
    }

    private String render(String id, class_811 mode) {
        class_918 renderer = new class_918();
        class_1799 stack = new class_1799(TestGame.item(id), 1);
        // lastDrawn() reports which model the test renderer drew last.
        renderer.method_23179(stack, mode, false, null, null, 0, 0, renderer.method_4019(stack, game.world, game.player, 0));
        return renderer.lastDrawn().toString();
    }
}
