// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(server, dimension, false); }

    public MinecraftServer m_7654_() { return m_142572_(); }

    /**
     * Builds a new list on each call, where Minecraft's server level returns its live player list.
     */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (var p : super.m_6907_()) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    @Override public String toString() { return "ServerLevel[" + m_46472_().m_135782_() + "]"; }
}
