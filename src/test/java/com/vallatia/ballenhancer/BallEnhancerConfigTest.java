/*
 * Tests the JSON config file. The first start writes the defaults together with a notes object.
 * User values are kept, missing defaults are written back, and values out of range are clamped.
 * Notes the user edited are preserved, and a broken or null file is replaced. After each test the
 * file is deleted and reloaded, so the next test starts again from the defaults.
 */
package com.vallatia.ballenhancer;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallatia.ballenhancer.config.BallEnhancerConfig;
import com.vallatia.ballenhancer.config.BallEnhancerConfigData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BallEnhancerConfigTest {
    private final Path path = BallEnhancerConfig.getConfigPath();

    static {
        // TestGame.start() is empty; the call only forces TestGame's static initializer to start
        // the game before any test runs.
        TestGame.start();
    }

    @AfterEach
    void backToDefaults() throws IOException {
        // Deleting the file and loading again writes fresh defaults, which undoes whatever the
        // test wrote.
        Files.deleteIfExists(path);
        BallEnhancerConfig.loadOrCreate();
    }

    @Test
    void firstStartWritesTheDefaultsAndTheNotes() throws IOException {
        // Files.delete throws when the file is missing, so this depends on the game start or the
        // previous cleanup having written it.
        Files.delete(path);
        BallEnhancerConfig.loadOrCreate();

        JsonObject file = read();
        assertEquals(1.6, file.getAsJsonObject("ballBonus").get("ballenhancer:great_ball_pp").getAsDouble());
        assertTrue(file.getAsJsonObject("notes").has("recommended"));
        assertTrue(file.getAsJsonObject("notes").has("recommande"));
    }

    @Test
    void userValuesStayMissingDefaultsComeBackAndValuesAreClamped() throws IOException {
        // Each of 5.0, 20 and 500 is above its allowed range, while 1.3 is inside it;
        // ultra_ball_pp_penalty is left out on purpose so that its default has to come back.
        Files.writeString(path, "{\"ballBonus\": {\"ballenhancer:great_ball_pp\": 5.0, \"ballenhancer:poke_ball_pp\": 1.3},"
                + " \"useCost\": {\"ballenhancer:poke_ball_pp_penalty\": {\"extraConsumeAmount\": 20}}, \"refundDelayTicks\": 500}");
        BallEnhancerConfig.loadOrCreate();

        BallEnhancerConfigData data = BallEnhancerConfig.get();
        // 5.0 is clamped to 3.0 in memory, 20 to 8, and 500 to 200.
        assertEquals(3.0, data.ballBonus.get("ballenhancer:great_ball_pp"));
        assertEquals(2.25, data.ballBonus.get("ballenhancer:ultra_ball_pp_penalty"));
        assertEquals(8, data.useCost.get("ballenhancer:poke_ball_pp_penalty").extraConsumeAmount);
        assertEquals(200, data.refundDelayTicks);

        JsonObject file = read();
        // The rewritten file keeps the user's in-range 1.3 rather than putting back the default.
        assertEquals(1.3, file.getAsJsonObject("ballBonus").get("ballenhancer:poke_ball_pp").getAsDouble());
        assertTrue(file.getAsJsonObject("useCost").has("ballenhancer:ultra_ball_pp_penalty"));
        assertTrue(file.has("notes"));
    }

    @Test
    void notesTheUserEditedAreKept() throws IOException {
        JsonObject file = read();
        // The notes object is replaced with a plain string, and loading must not restore the
        // default notes over it.
        file.addProperty("notes", "mine");
        Files.writeString(path, file.toString());
        BallEnhancerConfig.loadOrCreate();
        assertEquals("mine", read().get("notes").getAsString());
    }

    @Test
    void aBrokenOrNullFileIsWrittenOver() throws IOException {
        // One input is truncated JSON and the other parses to JSON null; both must end with
        // defaults on disk and in memory.
        for (String content : new String[] {"{\"ballBonus\": ", "null"}) {
            Files.writeString(path, content);
            BallEnhancerConfig.loadOrCreate();
            assertEquals(1.6, read().getAsJsonObject("ballBonus").get("ballenhancer:great_ball_pp").getAsDouble());
            assertEquals(1.6, BallEnhancerConfig.get().ballBonus.get("ballenhancer:great_ball_pp"));
        }
    }

    private JsonObject read() throws IOException {
        return JsonParser.parseString(Files.readString(path)).getAsJsonObject();
    }
}
