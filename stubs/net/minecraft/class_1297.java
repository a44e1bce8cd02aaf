// Stand-in for Minecraft's Entity: a world, a UUID and a seeded random.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    /**
     * Every entity starts from seed 0 here; Minecraft's are randomly seeded.
     */
    protected final class_5819 field_5974 = class_5819.method_43049(0L);
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_1542 method_5706(class_1935 item) {
        class_1542 drop = new class_1542(world, new class_1799(item, 1));
        world.method_8649(drop);
        return drop;
    }
}
