// Stand-in for Minecraft's MutableText: a translation key and its arguments.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String key;
    private final Object[] args;

    class_5250(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        // A malformed pattern throws here; Minecraft shows it as plain text.
        return String.format(class_2477.method_10517().method_48307(key), args);
    }
}
