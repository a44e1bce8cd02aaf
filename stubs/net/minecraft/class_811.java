// Stand-in for Minecraft's ModelTransformationMode: GUI and first person right hand.
package net.minecraft;

public enum class_811 {
    field_4317, field_4322
}
