// Stand-in for Minecraft's Language: the loaded en_us strings; an unknown key reads as itself.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final Map<String, String> translations = new HashMap<>();

    public static class_2477 method_10517() {
        return INSTANCE;
    }

    public String method_48307(String key) {
        return translations.getOrDefault(key, key);
    }

    public void putAll(Map<String, String> strings) {
        translations.putAll(strings);
    }
}
