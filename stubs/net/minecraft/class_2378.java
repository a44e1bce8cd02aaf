// Stand-in for Minecraft's Registry.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> {
    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    Set<class_2960> method_10235();

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2348<V>) registry).add(id, entry);
        return entry;
    }
}
