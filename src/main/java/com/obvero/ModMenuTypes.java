/*
 * Holds the deferred register of the mod's menu types and the two entries made through it. The
 * register takes effect only once the mod constructor attaches it to the mod event bus; after
 * that, each entry resolves to the registered menu type.
 */
package com.obvero;

import com.obvero.menu.ObveroLogicAdapterMenu;
import com.obvero.menu.TeleporterAccessTerminalMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    //DEFERED REGISTERY
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "obvero");

    // The client side builds its menu from the block position the server writes into the buffer.
    public static final RegistryObject<MenuType<TeleporterAccessTerminalMenu>> TELEPORTER_ACCESS_TERMINAL =
            MENUS.register("teleporter_access_terminal", () -> IForgeMenuType.create(TeleporterAccessTerminalMenu::new));

    /**
     * The adapter menu is built the same way, from the block position the server writes into the
     * buffer.
     */
    public static final RegistryObject<MenuType<ObveroLogicAdapterMenu>> TELEPORTER_LOGIC_ADAPTER =
            MENUS.register("teleporter_logic_adapter", () -> IForgeMenuType.create(ObveroLogicAdapterMenu::new));
}
