// Stand-in for Minecraft's ClientGamePacketListener (the real game cannot be had here): a marker type.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
