// Stand-in for Minecraft's ThrownItemEntity: a projectile with an owner and a default item.
package net.minecraft;

public abstract class class_3857 extends class_1297 {
    private final class_1297 owner;

    protected class_3857(class_1937 world, class_1297 owner) {
        super(world);
        this.owner = owner;
    }

    public class_1297 method_24921() {
        return owner;
    }

    protected abstract class_1792 method_16942();
}
