// Stand-in for Minecraft's ItemRenderer: draws by recording the model it drew.
package net.minecraft;

public class class_918 {
    private class_1087 lastDrawn;

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return class_310.method_1551().method_1554().method_4742(class_1091.method_61078(id));
    }

    public void method_23179(class_1799 stack, class_811 renderMode, boolean leftHanded, class_4587 matrices,
                             class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        // Records the model; Minecraft would draw it.
        lastDrawn = model;
    }

    public class_1087 lastDrawn() {
        return lastDrawn;
    }
}
