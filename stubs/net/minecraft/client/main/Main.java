// Stand-in for Minecraft's client main: starts the game for one player on one integrated server,
// then reads typed commands, one a line, and prints what happened.
package net.minecraft.client.main;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4587;
import net.minecraft.class_7923;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static final String HELP = "commands: give <item id> <count>, use, hit <base catch rate>, miss, tick <n>, "
            + "tooltip, render gui|hand, inv, select <slot>, creative on|off";

    private Main() {}

    /**
     * Starts the game as its client does: Cobblemon, which the mod depends on, first; then the
     * mod's entrypoints, its en_us strings, and the models.
     */
    public static void start(Path gameDir) throws Exception {
        CobblemonItems.register();
        FabricLoaderImpl.INSTANCE.launch(gameDir);
        // Only the mod's en_us strings load here; Minecraft loads every namespace's file for the
        // chosen language.
        String lang = "assets/" + FabricLoaderImpl.readMetadata().get("id").getAsString() + "/lang/en_us.json";
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream(lang), StandardCharsets.UTF_8)) {
            class_2477.method_10517().putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
        }
        class_310.method_1551().method_1554().reload();
    }

    public static void main(String[] args) throws Exception {
        // The game folder is the first argument here; Minecraft's main takes it as the --gameDir
        // option.
        Path gameDir = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("ballenhancer-game");
        start(gameDir);
        System.out.println("config folder: " + FabricLoader.getInstance().getConfigDir().toAbsolutePath());
        System.out.println(HELP);

        MinecraftServer server = new MinecraftServer();
        class_3218 world = new class_3218(server);
        class_1657 player = new class_1657(world) {
            @Override
            public void method_7353(class_2561 message, boolean overlay) {
                System.out.println("[message] " + message.getString());
            }
        };
        class_918 renderer = new class_918();
        EmptyPokeBallEntity lastBall = null;
        int seen = 0;

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            class_1799 held = player.method_5998(class_1268.field_5808);
            try {
                switch (w[0]) {
                    case "give" -> player.method_31548().method_7394(
                            new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(w[1])), Integer.parseInt(w[2])));
                    case "use" -> System.out.println("use accepted: " + held.method_7909().method_7836(world, player, class_1268.field_5808).method_5467().method_23665());
                    case "hit" -> {
                        lastBall.method_7454(new class_3966(new PokemonEntity(world, Integer.parseInt(w[1]))));
                        System.out.println(lastBall.getCaptureResult());
                    }
                    case "miss" -> lastBall.method_24920(new class_3965());
                    case "tick" -> {
                        for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                            server.method_3748(() -> true);
                        }
                    }
                    case "tooltip" -> {
                        List<class_2561> tooltip = new ArrayList<>();
                        held.method_7909().method_7851(held, null, tooltip, null);
                        tooltip.forEach(text -> System.out.println(text.getString()));
                    }
                    case "render" -> {
                        class_811 mode = w[1].equals("gui") ? class_811.field_4317 : class_811.field_4322;
                        renderer.method_23179(held, mode, false, new class_4587(), null, 0xF000F0, 0, renderer.method_4019(held, world, player, 0));
                        System.out.println("drew " + renderer.lastDrawn());
                    }
                    case "inv" -> {
                        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                            class_1799 stack = player.method_31548().method_5438(slot);
                            if (!stack.method_7960()) {
                                System.out.println("slot " + slot + ": " + stack);
                            }
                        }
                    }
                    case "select" -> player.method_31548().field_7545 = Integer.parseInt(w[1]);
                    case "creative" -> player.method_31549().field_7477 = w[1].equals("on");
                    default -> System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("can't: " + e);
            }
            int index = 0;
            for (class_1297 entity : world.method_27909()) {
                if (index++ >= seen) {
                    System.out.println("spawned " + entity);
                    lastBall = entity instanceof EmptyPokeBallEntity ball ? ball : lastBall;
                }
            }
            seen = index;
        }
    }
}
