// Stand-in for Minecraft's LocalPlayer: the client's player, living in the ClientLevel.
package net.minecraft.client.player;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public LocalPlayer(net.minecraft.client.multiplayer.ClientLevel level, String name) { super(level, name); }
}
