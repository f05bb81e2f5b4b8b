// Stand-in for the Minecraft client: the local player, client level and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.host.Host;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public static Minecraft m_91087_() { return instance; }

    public static Minecraft create(ClientLevel level, LocalPlayer player) {
        instance = new Minecraft();
        instance.f_91073_ = level;
        instance.f_91074_ = player;
        return instance;
    }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) f_91080_.m_7861_();
        f_91080_ = screen;
        // The size is fixed at 427 by 240 here, while Minecraft passes the window's scaled GUI
        // width and height.
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    public void closeContainer() {
        ServerPlayer sp = Host.currentPlayer();
        if (f_91074_.f_36096_ != null && sp != null && sp.f_36096_ != null && sp.f_36096_.clientTwin() == f_91074_.f_36096_) {
            sp.f_36096_.m_6877_(sp);
            sp.f_36096_ = null;
        }
        f_91074_.f_36096_ = null;
    }
}
