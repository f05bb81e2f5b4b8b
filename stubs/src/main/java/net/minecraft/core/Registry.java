// Stand-in for Minecraft's Registry (the real game cannot be had here): a marker type for registry keys.
package net.minecraft.core;

public interface Registry<T> {
}
