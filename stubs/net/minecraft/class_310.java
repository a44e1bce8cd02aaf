// Stand-in for Minecraft's MinecraftClient: the client half of the game, holding the model manager.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1092 bakedModelManager = new class_1092();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1092 method_1554() {
        return bakedModelManager;
    }
}
