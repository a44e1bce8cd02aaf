// Stand-in for Minecraft's SimpleDefaultedRegistry: ids map to entries both ways; an unknown id
// gives the default entry, an unknown entry the default id.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2348<T> implements class_7922<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2348(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    void add(class_2960 id, T entry) {
        // A repeated id overwrites here; Minecraft's registry throws on a duplicate.
        entries.put(id, entry);
        ids.put(entry, id);
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    @Override
    public T method_10223(class_2960 id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    @Override
    public Set<class_2960> method_10235() {
        return entries.keySet();
    }
}
