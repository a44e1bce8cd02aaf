/*
 * Builds the game once for each test run and gives each TestGame its own server, world and player.
 * give() puts a stack into the inventory, use() uses the main-hand item, hit() lands the last
 * thrown ball on a new Pokémon and returns the capture result, and tick() advances the server for
 * delayed tasks. last() reads entities from a server world only, so last() and hit() work only on
 * a TestGame built for the server side.
 */
package com.vallatia.ballenhancer;

import com.cobblemon.mod.common.api.pokeball.catching.CaptureContext;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

/**
 * The game, started once per test run as the launcher agent loads it (config in a temp folder),
 * and a new server, world and player for each test.
 */
class TestGame {
    static {
        try {
            // If the game fails to start, the exception is wrapped so that loading the class fails
            // and every test that uses it fails.
            Main.start(Files.createTempDirectory("ballenhancer-test"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each TestGame has its own server, which keeps the tick tasks of one game separate from
     * another's, as ServerTickTasksTest checks.
     */
    final MinecraftServer server = new MinecraftServer();
    final class_1937 world;
    final List<String> messages = new ArrayList<>();
    final class_1657 player;

    TestGame() {
        this(false);
    }

    TestGame(boolean clientSide) {
        // The client-side world is a bare world rather than a server world, so the base ball's use
        // spawns nothing there.
        world = clientSide ? new class_1937(true) {} : new class_3218(server);
        player = new class_1657(world) {
            @Override
            public void method_7353(class_2561 message, boolean overlay) {
                // Every chat or overlay message the player receives is saved as plain text for
                // tests to check.
                messages.add(message.getString());
            }
        };
    }

    /**
     * Empty on purpose: calling it only makes the JVM run the static initializer above.
     */
    static void start() {
    }

    static class_1792 item(String id) {
        // The id is parsed as namespace:path and looked up in the item registry.
        return class_7923.field_41178.method_10223(class_2960.method_60654(id));
    }

    /** Returns the main hand's stack. */
    class_1799 give(String id, int count) {
        player.method_31548().method_7394(new class_1799(item(id), count));
        // This gives back whatever is in the main hand, which is the new stack only when it landed
        // in the selected slot, for example when that slot was empty.
        return player.method_5998(class_1268.field_5808);
    }

    class_1271<class_1799> use() {
        return player.method_5998(class_1268.field_5808).method_7909().method_7836(world, player, class_1268.field_5808);
    }

    <T> T last(Class<T> type) {
        T found = null;
        // Entities are scanned in order and each match overwrites the last, so the latest matching
        // entity is returned, or null if none matches; the cast fails on a client-side world.
        for (class_1297 entity : ((class_3218) world).method_27909()) {
            found = type.isInstance(entity) ? type.cast(entity) : found;
        }
        return found;
    }

    CaptureContext hit(int baseCatchRate) {
        EmptyPokeBallEntity ball = last(EmptyPokeBallEntity.class);
        // A new Pokémon with the given base rate is hit, and the stub entity rolls the capture at
        // once.
        ball.method_7454(new class_3966(new PokemonEntity(world, baseCatchRate)));
        return ball.getCaptureResult();
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The supplier returning true lets each tick run in full.
            server.method_3748(() -> true);
        }
    }

    /** Returns what the action wrote to standard error, where the log goes. */
    static String captureErr(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream flushes automatically, so everything logged during the action is in the
        // buffer by the time it is read.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Standard error is restored even when the action throws.
            System.setErr(err);
        }
        return out.toString();
    }
}
