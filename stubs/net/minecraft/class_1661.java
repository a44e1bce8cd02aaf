// Stand-in for Minecraft's PlayerInventory: the 36 main slots.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    public int field_7545;

    public class_1661() {
        Arrays.fill(main, class_1799.field_8037);
    }

    public int method_5439() {
        return main.length;
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        main[slot] = stack;
    }

    /** Tops up stacks of the same item or fills empty slots, in slot order; the stack keeps what did not fit. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        // Earlier empty slots win here; Minecraft tops up matching stacks first.
        for (int slot = 0; slot < main.length && !stack.method_7960(); slot++) {
            if (main[slot].method_7960()) {
                main[slot] = stack.method_7972();
                main[slot].method_7939(0);
            }
            class_1799 s = main[slot];
            if (s.method_7909() == stack.method_7909()) {
                int moved = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                s.method_7934(-moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7947() < before;
    }
}
