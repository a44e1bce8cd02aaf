/*
 * Keeps one static snapshot of the settings, current, which get() hands out and save() writes as
 * pretty-printed JSON under the loader's config directory. loadOrCreate() is the entry point. It
 * makes the folder, seeds a missing file from a bundled classpath resource or from
 * BallEnhancerConfigData.defaults(), and then calls reload(). reload() parses the file, fills in
 * any default keys the file lacks and clamps the values before it replaces current, so a failed
 * read leaves the earlier snapshot in place. A separate raw-JSON pass adds a notes block when the
 * file lacks one, and I/O failures are swallowed, so callers see no exceptions.
 */
package com.vallatia.ballenhancer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads/saves the single JSON config file, merges missing defaults for new IDs, and exposes the current snapshot.
 */
public final class BallEnhancerConfig {
    /**
     * Package-private and pretty-printing, so saved files come out indented for hand editing.
     */
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final String FOLDER_NAME = "ballenhancer";
    private static final String FILE_NAME = "ballenhancer.json";

    /**
     * Classpath location of the bundled starting file,
     * default_configs/ballenhancer/ballenhancer.json, which is copied byte for byte on first run.
     */
    private static final String DEFAULT_RESOURCE_PATH = "default_configs/" + FOLDER_NAME + "/" + FILE_NAME;

    /**
     * Starts as defaults so get() returns usable values even before loadOrCreate() runs or when
     * every load fails.
     */
    private static BallEnhancerConfigData current = BallEnhancerConfigData.defaults();

    private BallEnhancerConfig() {}

    public static BallEnhancerConfigData get() {
        return current;
    }

    public static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(FOLDER_NAME).resolve(FILE_NAME);
    }

    public static void loadOrCreate() {
        Path path = getConfigPath();

        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            // If directory creation fails, keep defaults.
        }

        // A copied resource is still read by reload() below; a fresh defaults object is written
        // instead only when no resource can be copied.
        if (!Files.exists(path)) {
            boolean copied = copyDefaultConfig(path);
            if (!copied) {
                current = BallEnhancerConfigData.defaults();
                save();
            }
        }

        // If the file cannot be read or parses to null, current keeps its earlier value and save()
        // overwrites the bad file with it.
        boolean ok = reload();
        if (!ok) {
            save();
        }

        // Ensure tick-delay notes exist without overwriting user values.
        ensureNotesPresent(path);
    }

    public static boolean reload() {
        Path path = getConfigPath();

        // Gson skips the unknown notes member when it maps onto BallEnhancerConfigData, so the
        // notes block never reaches the data object.
        try (Reader reader = Files.newBufferedReader(path)) {
            BallEnhancerConfigData data = GSON.fromJson(reader, BallEnhancerConfigData.class);
            if (data == null) {
                return false;
            }

            // Merging comes before clamping so that added defaults are clamped too. changed
            // reflects only merged keys, so values altered by validateAndClamp() stay in memory
            // and reach the file only if some key was also added.
            boolean changed = mergeMissingDefaults(data);
            data.validateAndClamp();
            current = data;

            // Ensure tick-delay notes exist (server/singleplayer) without touching other fields.
            ensureNotesPresent(path);

            // save() serializes current, which has no notes field, so the file loses its notes and
            // the second ensureNotesPresent() call puts them back.
            if (changed) {
                save();
                ensureNotesPresent(path);
            }
            return true;
        } catch (IOException | JsonSyntaxException e) {
            return false;
        }
    }

    public static void save() {
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException e) {
            // If directory creation fails, we still attempt to write.
        }

        try (Writer writer = Files.newBufferedWriter(path)) {
            GSON.toJson(current, writer);
        } catch (IOException e) {
            // If saving fails, config is in-memory only for this session.
        }
    }

    /**
     * Files.copy without options throws when the target exists; that lands in the catch and
     * returns false, as does a missing resource.
     */
    private static boolean copyDefaultConfig(Path target) {
        try (InputStream in = BallEnhancerConfig.class.getClassLoader().getResourceAsStream(DEFAULT_RESOURCE_PATH)) {
            if (in == null) {
                return false;
            }
            Files.copy(in, target);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Adds defaults only where the loaded data lacks them and never overwrites a value that is
     * present. Example: a file whose ballBonus lacks ballenhancer:premier_ball_pp gains it at 1.1
     * and the method returns true, while a map holding all eight default keys, plus any extra
     * keys, returns false. A section that is null as a whole is replaced by the defaults object's
     * own one.
     */
    private static boolean mergeMissingDefaults(BallEnhancerConfigData data) {
        boolean changed = false;
        BallEnhancerConfigData defaults = BallEnhancerConfigData.defaults();

        if (data.limits == null) {
            data.limits = defaults.limits;
            changed = true;
        }

        if (data.ballBonus == null) {
            data.ballBonus = defaults.ballBonus;
            changed = true;
        } else {
            for (Map.Entry<String, Double> entry : defaults.ballBonus.entrySet()) {
                if (!data.ballBonus.containsKey(entry.getKey())) {
                    data.ballBonus.put(entry.getKey(), entry.getValue());
                    changed = true;
                }
            }
        }

        if (data.useCost == null) {
            data.useCost = defaults.useCost;
            changed = true;
        } else {
            for (Map.Entry<String, BallEnhancerConfigData.UseCostRule> entry : defaults.useCost.entrySet()) {
                if (!data.useCost.containsKey(entry.getKey())) {
                    data.useCost.put(entry.getKey(), copyUseCostRule(entry.getValue()));
                    changed = true;
                }
            }
        }

        return changed;
    }

    private static BallEnhancerConfigData.UseCostRule copyUseCostRule(BallEnhancerConfigData.UseCostRule source) {
        if (source == null) {
            return null;
        }
        return new BallEnhancerConfigData.UseCostRule(
            source.extraConsumeChance,
            source.extraConsumeAmount,
            source.refundOnSuccess,
            source.refundChance,
            source.refundAmount
        );
    }

    /**
     * Works on the raw JSON tree rather than on the data class, so members the data class does not
     * map survive the rewrite. It returns without writing when the root is not an object or a
     * notes member already exists, so edited notes are kept. Otherwise it adds notes with English
     * and French subobjects and rewrites the whole file.
     */
    private static void ensureNotesPresent(Path path) {
        try {
            JsonObject obj;
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonElement el = JsonParser.parseReader(reader);
                if (!el.isJsonObject()) return;
                obj = el.getAsJsonObject();
            }

            if (obj.has("notes")) return;

            JsonObject notes = new JsonObject();

            JsonObject recommended = new JsonObject();
            recommended.addProperty(
                "server",
                "Recommended (no-spoiler): set refundDelayTicks to 80–120 (≈4–6s at 20 TPS). This makes the refund happen after the capture animation."
            );
            recommended.addProperty(
                "singleplayer",
                "Recommended (no-spoiler): set refundDelayTicks to 60–100 (≈3–5s at 20 TPS). Integrated server TPS can vary, adjust to taste."
            );
            recommended.addProperty(
                "refundDelayTicks",
                "Ticks guide (at 20 TPS): 20≈1s, 40≈2s, 60≈3s, 80≈4s, 100≈5s, 120≈6s."
            );
            notes.add("recommended", recommended);

            JsonObject recommande = new JsonObject();
            recommande.addProperty(
                "serveur",
                "Recommandé (sans spoiler) : mets refundDelayTicks à 80–120 (≈4–6s à 20 TPS). Le refund arrive après l’animation de capture."
            );
            recommande.addProperty(
                "solo",
                "Recommandé (sans spoiler) : mets refundDelayTicks à 60–100 (≈3–5s à 20 TPS). Les TPS du serveur intégré varient, ajuste selon ton ressenti."
            );
            recommande.addProperty(
                "refundDelayTicks",
                "Repère ticks (à 20 TPS) : 20≈1s, 40≈2s, 60≈3s, 80≈4s, 100≈5s, 120≈6s."
            );
            notes.add("recommande", recommande);

            obj.add("notes", notes);

            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(obj, writer);
            }
        } catch (IOException e) {
            // ignore
        }
    }
}
