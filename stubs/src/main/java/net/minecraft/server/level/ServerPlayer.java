// Stand-in for Minecraft's ServerPlayer (the real game cannot be had here): a player on the server that keeps what it is told.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    private int permissionLevel = 4;
    private final List<Component> received = new ArrayList<>();

    /** Stand-in ctor: the player stands at (0.5, 64, 0.5) in the level and joins the level and the server's player list. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
        m_6034_(0.5, 64, 0.5);
        level.m_7967_(this);
        server.m_6846_().addPlayer(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** teleportTo another (or the same) level */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        moveToLevel(level);
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** createCommandSourceStack: commands run as this player; messages come back to it */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(f_8924_, m_284548_(), this, permissionLevel, m_6302_());
    }

    /** Stand-in only: the operator level (0-4), 4 at start. */
    public void setPermissionLevel(int level) { permissionLevel = level; }

    /** Stand-in only. */
    public int getPermissionLevel() { return permissionLevel; }

    @Override
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    @Override
    public void m_213846_(Component message) { received.add(message); }

    @Override
    public void m_5661_(Component message, boolean actionBar) { received.add(message); }

    /** Stand-in only: everything this player was sent (chat and action bar), oldest first. */
    public List<Component> getReceivedMessages() { return new ArrayList<>(received); }

    /** Stand-in only. */
    public void clearReceivedMessages() { received.clear(); }
}
