// Stand-in for Minecraft's ServerWorld: keeps the entities spawned into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public Iterable<class_1297> method_27909() {
        return entities;
    }
}
