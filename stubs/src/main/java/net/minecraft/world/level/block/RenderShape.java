// Stand-in for Minecraft's RenderShape (the real game cannot be had here).
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
