/*
 * Runs whole throws through TestGame: use() throws from the main hand, hit() rolls a capture
 * against a stub Pokémon with the given base rate, and tick() advances the server to reach the
 * delayed refund. Tests change the live config object that BallEnhancerConfig.get() returns, and
 * reload() in the cleanup puts the file's values back.
 */
package com.vallatia.ballenhancer;

import static org.junit.jupiter.api.Assertions.*;

import com.vallatia.ballenhancer.compat.ThrowBonusContext;
import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.config.BallEnhancerConfigData;

import java.util.List;

import net.minecraft.class_1799;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CaptureTest {
    private static final String PENALTY = "ballenhancer:ultra_ball_pp_penalty";

    private final TestGame game = new TestGame();
    /**
     * JUnit builds a new instance for each test, so this reads the rule from the config that the
     * previous cleanup reloaded; tests change refundChance and refundOnSuccess through this same
     * object.
     */
    private final BallEnhancerConfigData.UseCostRule rule = BallEnhancerConfig.get().useCost.get(PENALTY);

    @AfterEach
    void backToTheFile() {
        BallEnhancerConfig.reload();
    }

    @Test
    void anEnhancedBallMultipliesTheCatchRateButNotAPlainBallOrAnExpiredMark() {
        game.give("ballenhancer:ultra_ball_pp", 1);
        game.use();
        // 200 base times the ultra ball's modifier of 2 times the 2.1 mark gives 840.
        assertEquals(200 * 2 * 2.1f, game.hit(200).getCatchRate(), 0.001);

        game.give("cobblemon:ultra_ball", 1);
        game.use();
        // The mark from the first throw is still fresh, but a plain ball carries no return stack,
        // so the rate stays at 200 times 2.
        assertEquals(400, game.hit(200).getCatchRate());

        game.give("ballenhancer:ultra_ball_pp", 1);
        game.use();
        // A ttl of -1 sets the expiry in the past, which overwrites the mark this throw just set,
        // so getMark gives null and the rate is not multiplied.
        ThrowBonusContext.mark(game.player.method_5667(), "ballenhancer:ultra_ball_pp", false, 2.1f, -1L);
        assertEquals(400, game.hit(200).getCatchRate());
    }

    @Test
    void aPenaltyThrowTakesTwoMoreAndTellsThePlayerOnlyWithRevealPenalty() {
        class_1799 stack = game.give(PENALTY, 10);
        game.use();
        // 10 minus 1 for the base throw minus 2 for the penalty leaves 7.
        assertEquals(7, stack.method_7947());
        assertEquals(List.of("Penalty: 2 extra ball(s) taken."), game.messages);

        BallEnhancerConfig.get().revealPenalty = false;
        game.use();
        // 7 minus 3 leaves 4, and with revealPenalty off no second message is added.
        assertEquals(4, stack.method_7947());
        assertEquals(1, game.messages.size());
    }

    @Test
    void tooFewBallsLeftGivesWhatThereIsAndACreativePlayerPaysNothing() {
        class_1799 stack = game.give(PENALTY, 2);
        // With 2 balls, the throw takes 1 and the penalty can take only the 1 left, so the stack
        // ends empty and the message says 1.
        game.use();
        assertTrue(stack.method_7960());
        assertEquals(List.of("Penalty: 1 extra ball(s) taken."), game.messages);

        TestGame creative = new TestGame();
        creative.player.method_31549().field_7477 = true;
        class_1799 kept = creative.give(PENALTY, 10);
        creative.use();
        assertEquals(10, kept.method_7947());
    }

    @Test
    void aSuccessfulPenaltyCaptureRefundsAtTheDelayNotBefore() {
        class_1799 stack = game.give(PENALTY, 10);
        game.use();
        assertTrue(game.hit(200).isSuccessfulCapture());
        // 10 minus 3 is 7 until the 40th tick, when the refund of 1 makes 8.
        game.tick(39);
        assertEquals(7, stack.method_7947());
        game.tick(1);
        assertEquals(8, stack.method_7947());
    }

    @Test
    void noRefundForAFailedCaptureNoChanceOrNoRefundOnSuccess() {
        class_1799 stack = game.give(PENALTY, 20);
        game.use();
        // A base rate of 0 gives a catch rate of 0, and a roll times 255 is never below 0, so the
        // capture always fails.
        assertFalse(game.hit(0).isSuccessfulCapture());
        game.tick(40);
        assertEquals(17, stack.method_7947());

        rule.refundChance = 0.0;
        game.use();
        game.hit(200);
        game.tick(40);
        // 17 minus 3 with no refund leaves 14; the next case leaves 11 the same way.
        assertEquals(14, stack.method_7947());

        rule.refundChance = 1.0;
        rule.refundOnSuccess = false;
        game.use();
        game.hit(200);
        game.tick(40);
        assertEquals(11, stack.method_7947());
    }

    @Test
    void debugLogsLogTheBonusThePenaltyAndTheRefund() {
        String off = TestGame.captureErr(() -> throwHitAndWait());
        BallEnhancerConfig.get().debugLogs = true;
        String on = TestGame.captureErr(() -> throwHitAndWait());

        assertFalse(off.contains("ballenhancer"));
        assertTrue(on.contains("Use penalty of " + PENALTY + ": 2 more taken"));
        // 200 times 2 is 400, and the 2.25 penalty multiplier raises it to 900.
        assertTrue(on.contains("Catch rate of " + PENALTY + " x2.25: 400.0 -> 900.0"));
        assertTrue(on.contains("Refund of 1 " + PENALTY + " scheduled in 40 ticks"));
        assertTrue(on.contains("Refunded 1 " + PENALTY));
    }

    private void throwHitAndWait() {
        // 3 balls are exactly the 1 thrown plus 2 penalty, so each call starts from a slot that is
        // empty again.
        game.give(PENALTY, 3);
        game.use();
        game.hit(200);
        game.tick(40);
    }
}
