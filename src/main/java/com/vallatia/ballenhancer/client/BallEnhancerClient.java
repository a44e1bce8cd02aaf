package com.vallatia.ballenhancer.client;

import com.vallatia.ballenhancer.BallEnhancer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_2960;

/**
 * Adds the 3D models that no item points at, so that the renderer mixin finds them under the
 * fabric_resource variant, for example ballenhancer:item/poke_ball_pp_model.
 */
public class BallEnhancerClient implements ClientModInitializer {
    /**
     * Each base ball gets a normal and a penalty model, so eight models in all.
     */
    private static final String[] BALLS = {"poke_ball", "great_ball", "ultra_ball", "premier_ball"};

    @Override
    public void onInitializeClient() {
        ModelLoadingPlugin.register(context -> {
            for (String ball : BALLS) {
                // For great_ball these are item/great_ball_pp_model and
                // item/great_ball_pp_penalty_model, found under the fabric_resource variant.
                context.addModels(
                        class_2960.method_60655(BallEnhancer.MOD_ID, "item/" + ball + "_pp_model"),
                        class_2960.method_60655(BallEnhancer.MOD_ID, "item/" + ball + "_pp_penalty_model")
                );
            }
        });
    }
}
