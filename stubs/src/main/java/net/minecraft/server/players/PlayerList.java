// Stand-in for Minecraft's PlayerList (the real game cannot be had here): the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Stand-in only: a player joins (ServerPlayer's constructor calls it). */
    public void addPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer by UUID */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}
