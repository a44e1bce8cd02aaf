// Stand-in for Fabric Loader's FabricLoaderImpl: reads the mod's fabric.mod.json, keeps the game
// folder (and so the config folder), and runs the mod's entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of(".");

    private FabricLoaderImpl() {}

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public static JsonObject readMetadata() {
        try (Reader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("fabric.mod.json can't be read", e);
        }
    }

    /** Runs every main entrypoint, then every client one, as the game's client starts. */
    public void launch(Path gameDir) throws ReflectiveOperationException {
        this.gameDir = gameDir;
        JsonObject entrypoints = readMetadata().getAsJsonObject("entrypoints");
        // A missing main or client list throws here; Fabric Loader lets either be left out.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
