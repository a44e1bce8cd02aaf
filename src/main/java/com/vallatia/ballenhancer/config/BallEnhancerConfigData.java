/*
 * Holds every setting as a public mutable field that Gson fills directly; the field initializers
 * are the fallback for members a file omits. defaults() builds the shipped values: bonus
 * multipliers for four plain and four penalty ball ids, and use-cost rules for the four penalty
 * ids only. validateAndClamp() repairs null sections and forces each number into its allowed
 * range, taking the bounds from the limits object of the same data.
 */
package com.vallatia.ballenhancer.config;

import java.util.HashMap;
import java.util.Map;

public final class BallEnhancerConfigData {
    public Limits limits = new Limits();
    public Map<String, Double> ballBonus = new HashMap<>();
    public Map<String, UseCostRule> useCost = new HashMap<>();
    public boolean revealPenalty = true;
    public boolean debugLogs = false;
    public boolean debugConsumeOnRightClick = false;
    public int refundDelayTicks = 40;

    /**
     * Ends with validateAndClamp(). Every value set here lies inside the default limits, so that
     * call changes nothing as the values stand, but it keeps edited defaults in range.
     */
    public static BallEnhancerConfigData defaults() {
        BallEnhancerConfigData d = new BallEnhancerConfigData();

        d.limits.minBallBonus = 0.5;
        d.limits.maxBallBonus = 3.0;
        d.limits.minExtraConsume = 0;
        d.limits.maxExtraConsume = 8;
        d.limits.minRefundAmount = 0;
        d.limits.maxRefundAmount = 64;

        d.ballBonus.put("ballenhancer:poke_ball_pp", 1.1);
        d.ballBonus.put("ballenhancer:great_ball_pp", 1.6);
        d.ballBonus.put("ballenhancer:ultra_ball_pp", 2.1);
        d.ballBonus.put("ballenhancer:premier_ball_pp", 1.1);

        d.ballBonus.put("ballenhancer:poke_ball_pp_penalty", 1.25);
        d.ballBonus.put("ballenhancer:great_ball_pp_penalty", 1.75);
        d.ballBonus.put("ballenhancer:ultra_ball_pp_penalty", 2.25);
        d.ballBonus.put("ballenhancer:premier_ball_pp_penalty", 1.25);

        d.useCost.put("ballenhancer:poke_ball_pp_penalty", new UseCostRule(1.0, 2));
        d.useCost.put("ballenhancer:great_ball_pp_penalty", new UseCostRule(1.0, 2));
        d.useCost.put("ballenhancer:ultra_ball_pp_penalty", new UseCostRule(1.0, 2));
        d.useCost.put("ballenhancer:premier_ball_pp_penalty", new UseCostRule(1.0, 2));

        d.revealPenalty = true;
        d.debugLogs = false;
        d.debugConsumeOnRightClick = false;
        d.refundDelayTicks = 40;

        d.validateAndClamp();
        return d;
    }

    /**
     * Limits are restored first because every clamp below reads its bounds from them. With default
     * limits, a ballBonus of 5.0 becomes 3.0, an extraConsumeAmount of 12 becomes 8, and a
     * refundDelayTicks of 300 becomes 200 while -5 becomes 0. Null map values are skipped, and the
     * chances of non-null rules are held to 0.0–1.0 whatever the limits say.
     */
    public void validateAndClamp() {
        if (limits == null) {
            limits = new Limits();
        }

        if (ballBonus == null) {
            ballBonus = new HashMap<>();
        }

        if (useCost == null) {
            useCost = new HashMap<>();
        }

        for (Map.Entry<String, Double> e : ballBonus.entrySet()) {
            Double v = e.getValue();
            if (v == null) {
                continue;
            }
            e.setValue(clampDouble(v, limits.minBallBonus, limits.maxBallBonus));
        }

        for (Map.Entry<String, UseCostRule> e : useCost.entrySet()) {
            UseCostRule r = e.getValue();
            if (r == null) {
                continue;
            }

            r.extraConsumeChance = clampDouble(r.extraConsumeChance, 0.0, 1.0);
            r.extraConsumeAmount = clampInt(r.extraConsumeAmount, limits.minExtraConsume, limits.maxExtraConsume);

            r.refundChance = clampDouble(r.refundChance, 0.0, 1.0);
            r.refundAmount = clampInt(r.refundAmount, limits.minRefundAmount, limits.maxRefundAmount);
        }

        refundDelayTicks = clampInt(refundDelayTicks, 0, 200);
    }

    /**
     * If min exceeds max the result is min: with min 2, max 1 and v 1.5, Math.min(1, 1.5) gives 1,
     * then Math.max(2, 1) gives 2.
     */
    private static double clampDouble(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int clampInt(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Bounds read by validateAndClamp(). They are loaded from the same file, so editing them
     * widens or narrows what the other values may be.
     */
    public static final class Limits {
        public double minBallBonus = 0.5;
        public double maxBallBonus = 3.0;
        public int minExtraConsume = 0;
        public int maxExtraConsume = 8;
        public int minRefundAmount = 0;
        public int maxRefundAmount = 64;
    }

    public static final class UseCostRule {
        public double extraConsumeChance = 1.0;
        public int extraConsumeAmount = 2;

        public boolean refundOnSuccess = true;
        public double refundChance = 1.0;
        public int refundAmount = 1;

        public UseCostRule() { }

        /**
         * Sets only the extra-consume fields; the refund fields get the same values the field
         * initializers give.
         */
        public UseCostRule(double chance, int amount) {
            this.extraConsumeChance = chance;
            this.extraConsumeAmount = amount;
            this.refundOnSuccess = true;
            this.refundChance = 1.0;
            this.refundAmount = 1;
        }

        public UseCostRule(double chance, int amount, boolean refundOnSuccess, double refundChance, int refundAmount) {
            this.extraConsumeChance = chance;
            this.extraConsumeAmount = amount;
            this.refundOnSuccess = refundOnSuccess;
            this.refundChance = refundChance;
            this.refundAmount = refundAmount;
        }
    }
}
