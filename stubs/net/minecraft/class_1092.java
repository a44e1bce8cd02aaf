// Stand-in for Minecraft's BakedModelManager: a model for each model JSON found in the resources,
// or the missing model.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public class class_1092 {
    private final Map<class_1091, class_1087> models = new HashMap<>();
    private final class_1087 missing = new Model(new class_1091(class_2960.method_60655("minecraft", "missing"), "missing"));

    public class_1087 method_4742(class_1091 id) {
        return models.getOrDefault(id, missing);
    }

    public class_1087 method_4744() {
        return missing;
    }

    /**
     * Bakes each item's models/item/<path>.json as its inventory model, and each model that a
     * Fabric model loading plugin adds under the fabric_resource variant, as Fabric API does.
     */
    public void reload() {
        for (class_2960 item : class_7923.field_41178.method_10235()) {
            bake(new class_1091(item, "inventory"), class_2960.method_60655(item.method_12836(), "item/" + item.method_12832()));
        }
        for (ModelLoadingPlugin plugin : ModelLoadingPlugin.PLUGINS) {
            plugin.onInitializeModelLoader(ids -> {
                for (class_2960 id : ids) {
                    bake(new class_1091(id, "fabric_resource"), id);
                }
            });
        }
    }

    private void bake(class_1091 id, class_2960 model) {
        String json = "assets/" + model.method_12836() + "/models/" + model.method_12832() + ".json";
        // Only checks that the JSON exists; Minecraft also parses it, so a broken file still bakes
        // here.
        if (getClass().getClassLoader().getResource(json) != null) {
            models.put(id, new Model(id));
        }
    }

    /** Records which model it was baked for, so that a draw shows what it drew. */
    public record Model(class_1091 id) implements class_1087 {
        @Override
        public String toString() {
            return id.toString();
        }
    }
}
