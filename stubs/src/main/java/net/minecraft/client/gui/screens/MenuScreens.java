// Stand-in for Minecraft's MenuScreens: which screen opens for which menu type.
package net.minecraft.client.gui.screens;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new ConcurrentHashMap<>();

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // Registering a type twice replaces the earlier constructor here, whereas Minecraft's
        // register throws IllegalStateException.
        SCREENS.put(type, constructor);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Screen createScreen(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor c = SCREENS.get(type);
        return c == null ? null : c.m_96214_(menu, inventory, title);
    }
}
