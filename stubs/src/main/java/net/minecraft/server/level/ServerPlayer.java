// Stand-in for Minecraft's ServerPlayer: a player on the server that keeps what it is told.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Every player starts at level 4, where Minecraft reads the level from the server's operator
     * list.
     */
    private int permissionLevel = 4;
    private final List<Component> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        m_6034_(0.5, 64, 0.5);
        level.m_7967_(this);
        server.m_6846_().addPlayer(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        moveToLevel(level);
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(m_284548_(), this, permissionLevel);
    }

    public void setPermissionLevel(int level) { permissionLevel = level; }

    public int getPermissionLevel() { return permissionLevel; }

    /**
     * Stores the message instead of sending it to a client as Minecraft does.
     */
    @Override
    public void m_213846_(Component message) { received.add(message); }

    @Override
    public void m_5661_(Component message, boolean actionBar) { received.add(message); }

    public List<Component> getReceivedMessages() { return new ArrayList<>(received); }

    public void clearReceivedMessages() { received.clear(); }
}
