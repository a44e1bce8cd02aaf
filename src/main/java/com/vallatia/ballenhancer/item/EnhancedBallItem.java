/*
 * Turns a right-click on this item into a use of another registered item, baseBallId, and charges
 * the cost to this item's own stack. Before it delegates, it records the configured multiplier for
 * this item's id in ThrowBonusContext and pushes a one-count copy of its stack there. It then sets
 * a one-item base stack through user.method_6122 for the same hand, calls the base item's
 * method_7836, and sets myStack back in a finally block. The tooltip reads the same ballBonus
 * entry and prints it as a trimmed number.
 */
package com.vallatia.ballenhancer.item;

import com.vallatia.ballenhancer.compat.ThrowBonusContext;
import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.config.BallEnhancerConfigData;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Wrapper ball that delegates to a real base ball item and applies a catch multiplier via ThrowBonusContext.
 */
public class EnhancedBallItem extends class_1792 {
    private final class_2960 baseBallId;
    private final boolean isPenalty;

    public EnhancedBallItem(class_1792.class_1793 settings, class_2960 baseBallId, boolean isPenalty) {
        super(settings);
        this.baseBallId = baseBallId;
        this.isPenalty = isPenalty;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 myStack = user.method_5998(hand);
        if (myStack.method_7960()) {
            return class_1271.method_22430(myStack);
        }

        // Each early exit hands back the stack unchanged through method_22430 and leaves
        // ThrowBonusContext untouched; a lookup that yields the minecraft:air entry is treated
        // like a null one.
        class_1792 baseItem = class_7923.field_41178.method_10223(this.baseBallId);
        if (baseItem == null) {
            return class_1271.method_22430(myStack);
        }

        class_1792 air = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", "air"));
        if (baseItem == air) {
            return class_1271.method_22430(myStack);
        }

        if (!world.method_8608()) {
            class_2960 myId = class_7923.field_41178.method_10221(this);

            BallEnhancerConfigData data = BallEnhancerConfig.get();
            if (data != null && data.ballBonus != null) {
                // Ids missing from ballBonus fall back to a multiplier of 1.0; with defaults,
                // ballenhancer:great_ball_pp gives 1.6.
                double value = 1.0;
                Double d = data.ballBonus.get(myId.toString());
                if (d != null) {
                    value = d;
                }
                float mult = (float) value;

                ThrowBonusContext.mark(user.method_5667(), myId.toString(), this.isPenalty, mult, 20_000L);
            }

            // Single copy of this ball, exposed while the base item's use runs.
            class_1799 returnStack = myStack.method_7972();
            returnStack.method_7939(1);
            // Pushed only under the same world.method_8608() check that guards the clear in
            // finally, so each push is paired with one clear even if the base call throws.
            ThrowBonusContext.pushConstructingReturnStack(returnStack);
        }

        class_1799 tempBaseStack = new class_1799(baseItem, 1);
        class_1271<class_1799> baseResult;

        try {
            user.method_6122(hand, tempBaseStack);
            baseResult = baseItem.method_7836(world, user, hand);
        }

        finally {
            // Runs even when the base call throws, so myStack is set back for the hand before any
            // exception leaves.
            user.method_6122(hand, myStack);

            if (!world.method_8608()) {
                ThrowBonusContext.clearConstructingReturnStack();
            }
        }

        // Server-side consumption logic
        if (!world.method_8608()) {
            // Only a result whose method_23665() is true costs anything. It takes one item from
            // myStack unless user.method_7337() is true, and for penalty variants it also applies
            // the use-cost rule looked up under this item's id.
            boolean wasThrown = baseResult.method_5467().method_23665();

            if (wasThrown) {
                if (!user.method_7337()) {
                    myStack.method_7934(1);
                }
                if (this.isPenalty) {
                    PenaltyBallItem.applyUsePenalty(user, this);
                }
            }
        }

        return class_1271.method_22427(myStack);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        class_2960 id = class_7923.field_41178.method_10221(this);
        String itemId = id.toString();

        double multiplier = 1.0;
        BallEnhancerConfigData data = BallEnhancerConfig.get();
        if (data != null && data.ballBonus != null) {
            Double value = data.ballBonus.get(itemId);
            if (value != null) {
                multiplier = value;
            }
        }

        String formatted = formatCatchRate(multiplier);
        tooltip.add(class_2561.method_43469("item.ballenhancer.tooltip.catch_rate", formatted));
    }

    /**
     * Near-integers print without decimals, so 2.0 gives 2 and 2.99999 gives 3. Other values are
     * formatted to two decimals with trailing zeros stripped: 1.6 goes 1.60 then 1.6, and 1.004
     * goes 1.00, then 1., then 1. Locale.ROOT keeps the dot that these checks look for.
     */
    private static String formatCatchRate(double multiplier) {
        if (Math.abs(multiplier - Math.round(multiplier)) < 0.0001) {
            return String.valueOf((int) Math.round(multiplier));
        }

        String value = String.format(Locale.ROOT, "%.2f", multiplier);
        while (value.contains(".") && value.endsWith("0")) {
            value = value.substring(0, value.length() - 1);
        }
        if (value.endsWith(".")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }
}
