// Stand-in for Minecraft's Packet (the real game cannot be had here): a marker for packets to a listener kind.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
