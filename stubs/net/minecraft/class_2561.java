// Stand-in for Minecraft's Text: translatable text only.
package net.minecraft;

public interface class_2561 {
    /** The text as a player reads it, in the current language. */
    String getString();

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, args);
    }
}
