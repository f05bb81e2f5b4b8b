// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    public List<ServerPlayer> m_11314_() { return players; }
}
