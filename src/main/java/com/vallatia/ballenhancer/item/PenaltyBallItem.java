/*
 * Charges extra items when a penalty ball is used. applyUsePenalty() looks up the item's id in
 * useCost, rolls against the rule's chance, removes up to the rule's amount from matching
 * inventory slots, and can log the count and message the player. EnhancedBallItem calls it after a
 * delegated use, and this class's own method_7836 also calls it directly when
 * debugConsumeOnRightClick is set.
 */
package com.vallatia.ballenhancer.item;

import com.vallatia.ballenhancer.BallEnhancer;
import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.config.BallEnhancerConfigData;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class PenaltyBallItem extends class_1792 {
    public PenaltyBallItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // In this debug path one item and the penalty are taken without calling the parent's
        // method_7836, and method_22427 is returned even for an empty stack.
        if (!world.method_8608()) {
            BallEnhancerConfigData data = BallEnhancerConfig.get();
            if (data != null && data.debugConsumeOnRightClick && !user.method_7337()) {
                if (!stack.method_7960()) {
                    stack.method_7934(1);
                    applyUsePenalty(user, this);
                }
                return class_1271.method_22427(stack);
            }
        }

        return super.method_7836(world, user, hand);
    }

    public static void applyUsePenalty(class_1657 player, class_1792 item) {
        if (player.method_7337()) {
            return;
        }

        BallEnhancerConfigData data = BallEnhancerConfig.get();
        if (data == null || data.useCost == null) {
            return;
        }

        class_2960 id = class_7923.field_41178.method_10221(item);
        String key = id.toString();

        // Keyed by the id of the item passed in. With defaults, ballenhancer:poke_ball_pp_penalty
        // finds a rule with chance 1.0 and amount 2, while an id with no rule, such as
        // ballenhancer:poke_ball_pp, costs nothing extra.
        BallEnhancerConfigData.UseCostRule rule = data.useCost.get(key);
        if (rule == null) {
            return;
        }

        int extra = rule.extraConsumeAmount;
        double chance = rule.extraConsumeChance;

        if (extra <= 0) {
            return;
        }

        if (chance <= 0.0) {
            return;
        }

        // The penalty applies when roll is at most chance; a chance of 0.25 fires on a roll of
        // 0.25 or below.
        double roll = player.method_59922().method_43058();
        if (roll > chance) {
            return;
        }

        // taken can be below extra when the inventory holds fewer matching items, and the log and
        // the message report that actual count.
        int taken = consumeExtraFromInventory(player, item, extra);
        if (data.debugLogs) {
            BallEnhancer.LOGGER.info("Use penalty of {}: {} more taken", key, taken);
        }
        if (data.revealPenalty) {
            player.method_7353(class_2561.method_43469("message.ballenhancer.penalty", taken), false);
        }
    }

    /**
     * Takes from matching stacks in slot order until extra is met. For example, with extra 2 and
     * slots holding 1 and 5, it takes 1 from each. If there are too few items it takes what
     * exists, with no error. Returns how many were taken.
     */
    private static int consumeExtraFromInventory(class_1657 player, class_1792 item, int extra) {
        int remaining = extra;

        for (int slot = 0; slot < player.method_31548().method_5439() && remaining > 0; slot++) {
            class_1799 s = player.method_31548().method_5438(slot);
            if (s.method_7960() || s.method_7909() != item) {
                continue;
            }

            int take = Math.min(remaining, s.method_7947());
            s.method_7934(take);
            remaining -= take;
        }
        return extra - remaining;
    }
}
