// Stand-in for Forge's NetworkHooks: opens the server menu and, for the host's player, the client menu and screen.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.host.Host;

public class NetworkHooks {
    private static int nextId;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.m_130064_(pos));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        // Shared by all players; Minecraft counts per player, also cycling 1 to 100.
        nextId = nextId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(nextId, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        Minecraft mc = Minecraft.m_91087_();
        // Client menu and screen open only for the host's player, without any packet.
        if (player != Host.currentPlayer() || mc == null || menu.typeOrNull() == null) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = menu.typeOrNull().create(nextId, mc.f_91074_.m_150109_(), buf);
        mc.f_91074_.f_36096_ = clientMenu;
        menu.setClientTwin(clientMenu);
        menu.m_38946_();
        mc.m_91152_(MenuScreens.createScreen(menu.typeOrNull(), clientMenu, mc.f_91074_.m_150109_(), provider.m_5446_()));
    }
}
