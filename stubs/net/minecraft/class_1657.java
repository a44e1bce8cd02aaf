// Stand-in for Minecraft's PlayerEntity: the main hand is the selected inventory slot.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    private class_1799 offHand = class_1799.field_8037;

    public class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_7337() {
        return abilities.field_7477;
    }

    public class_1799 method_5998(class_1268 hand) {
        // Any of 36 slots can be held here; Minecraft holds only hotbar slots.
        return hand == class_1268.field_5808 ? inventory.method_5438(inventory.field_7545) : offHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.method_5447(inventory.field_7545, stack);
        } else {
            offHand = stack;
        }
    }

    /** Where the game shows a chat or action-bar message; the host overrides it to see them. */
    public void method_7353(class_2561 message, boolean overlay) {
    }
}
