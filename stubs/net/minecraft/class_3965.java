// Stand-in for Minecraft's BlockHitResult: a projectile hit a block.
package net.minecraft;

public class class_3965 {
}
