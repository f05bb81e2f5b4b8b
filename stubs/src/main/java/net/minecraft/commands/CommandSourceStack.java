// Stand-in for Minecraft's CommandSourceStack (the real game cannot be had here): who runs a command, and where its messages go.
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    @Nullable
    private final Entity entity;
    private final int permissionLevel;
    private final String name;

    /**
     * Stand-in ctor. With an entity, messages go to it (a ServerPlayer keeps them) and a ServerPlayer's
     * current permission level counts; without one (the console, see MinecraftServer.m_129893_) they are printed.
     */
    public CommandSourceStack(MinecraftServer server, ServerLevel level, @Nullable Entity entity, int permissionLevel, String name) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** getLevel */
    public ServerLevel m_81372_() { return entity instanceof ServerPlayer p ? p.m_284548_() : level; }

    /** getTextName */
    public String m_81368_() { return name; }

    /** getEntity */
    @Nullable
    public Entity m_81373_() { return entity; }

    /** getPlayer */
    @Nullable
    public ServerPlayer m_230896_() { return entity instanceof ServerPlayer p ? p : null; }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return (entity instanceof ServerPlayer p ? p.getPermissionLevel() : permissionLevel) >= level;
    }

    /** sendSuccess (the broadcast to operators is not made) */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { send(message.get()); }

    /** sendFailure (red) */
    public void m_81352_(Component message) {
        send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (entity != null) entity.m_213846_(message);
        else System.out.println(message.getString());
    }
}
