// Stand-in for Minecraft's PacketFlow (the real game cannot be had here): the two packet directions.
package net.minecraft.network.protocol;

public enum PacketFlow { SERVERBOUND, CLIENTBOUND }
