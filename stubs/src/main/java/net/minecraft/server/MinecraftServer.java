// Stand-in for Minecraft's MinecraftServer (the real game cannot be had here): three empty levels, players, commands, a tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    /** Stand-in ctor: overworld, the_nether and the_end, all air. */
    public MinecraftServer() {
        Blocks.f_50016_.m_49966_(); // the vanilla blocks are registered before any level exists
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** createCommandSourceStack: the console (level 4, overworld, messages printed to stdout) */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, m_129783_(), null, 4, "Server");
    }

    /** Stand-in only: one server tick: block entity tickers of every level, then each open menu's broadcastChanges. */
    public void tickServer() {
        for (ServerLevel level : levels.values()) level.tickBlockEntities();
        for (ServerPlayer player : playerList.m_11314_().toArray(new ServerPlayer[0])) {
            if (player.f_36096_ != null) player.f_36096_.m_38946_();
        }
    }
}
