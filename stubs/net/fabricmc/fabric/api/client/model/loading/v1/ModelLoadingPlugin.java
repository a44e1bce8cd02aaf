// Stand-in for Fabric API's ModelLoadingPlugin: registered plugins add extra models to bake.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2960;

@FunctionalInterface
public interface ModelLoadingPlugin {
    /** Read by the model manager stand-in when it bakes. */
    List<ModelLoadingPlugin> PLUGINS = new CopyOnWriteArrayList<>();

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    void onInitializeModelLoader(Context pluginContext);

    @FunctionalInterface
    interface Context {
        void addModels(class_2960... ids);
    }
}
