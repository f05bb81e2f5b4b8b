// Stand-in for Minecraft's MinecraftServer: three empty levels, players, commands, a tick.
package net.minecraft.server;

import java.util.*;

import net.minecraft.commands.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    public MinecraftServer() {
        Blocks.f_50016_.m_49966_(); // registers the vanilla blocks before any level exists
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public PlayerList m_6846_() { return playerList; }

    public Commands m_129892_() { return commands; }

    /**
     * Takes no argument and ticks only block entities and open menus, far less than Minecraft's
     * server tick.
     */
    public void tickServer() {
        for (ServerLevel level : levels.values()) level.tickBlockEntities();
        for (ServerPlayer player : playerList.m_11314_().toArray(new ServerPlayer[0])) {
            if (player.f_36096_ != null) player.f_36096_.m_38946_();
        }
    }
}
