package com.vallatia.ballenhancer;

import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.registry.ModItems;
import com.vallatia.ballenhancer.util.ServerTickTasks;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entrypoint: the config is loaded before the items are registered, so the first tooltip and
 * throw already read it.
 */
public class BallEnhancer implements ModInitializer {
    public static final String MOD_ID = "ballenhancer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Later tooltips and throws read the config through BallEnhancerConfig.get().
        BallEnhancerConfig.loadOrCreate();
        ModItems.register();
        ServerTickTasks.init();
    }
}
