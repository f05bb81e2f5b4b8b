/*
 * Wires the mod into Forge as it is constructed: every deferred register and the common config go
 * onto the mod bus, and listeners are added for common setup, config load and reload, and command
 * registration. Common setup queues packet and recipe condition registration. Config events copy
 * the undo limits into the undo manager. Commands register on the game bus. A nested client-only
 * subscriber hands each menu type and its screen constructor to MenuScreens during client setup.
 */
package com.obvero;

import com.obvero.network.PacketHandler;
import com.obvero.recipe.ConfigEnabledCondition;
import com.obvero.screen.ObveroLogicAdapterScreen;
import com.obvero.screen.TeleporterAccessTerminalScreen;
import com.teleportapi.undo.UndoManager;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Entry point that Forge constructs; it hands every registry and listener to the buses.
 */
@Mod(ObveRo.MOD_ID)
public class ObveRo {
    public static final String MOD_ID = "obvero";

    public ObveRo() {
        // Deferred registers and lifecycle listeners must go on this mod bus, not the game bus.
        // Attaching them in the constructor lets their entries register when the registry events
        // fire.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.BLOCKS.register(modEventBus);
        ModBlocks.ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModMenuTypes.MENUS.register(modEventBus);
        ModCreativeModeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ObveRoConfig.COMMON_CONFIG);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::onConfig);
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    /**
     * enqueueWork runs the body on the main thread after the parallel setup phase. The condition
     * serializer must be registered before recipe conditions of type obvero:config_enabled can be
     * read.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            PacketHandler.register();
            CraftingHelper.register(ConfigEnabledCondition.Serializer.INSTANCE);
        });
    }

    // Runs on load and on every reload, so an edited file reaches the undo settings too.
    private void onConfig(ModConfigEvent event) {
        // Config events arrive for the mod's configs, so the spec identity test limits this to the
        // common config.
        if (event.getConfig().getSpec() == ObveRoConfig.COMMON_CONFIG) {
            UndoManager.getInstance().setMaxHistory(ObveRoConfig.MAX_UNDO_HISTORY.get());
            UndoManager.setRequireCheats(ObveRoConfig.REQUIRE_UNDO_CHEATS.get());
        }
    }

    private void registerCommands(RegisterCommandsEvent event) {
        TeleportStructureCommand.register(event.getDispatcher());
        UndoCommand.register(event.getDispatcher());
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            event.enqueueWork(() -> {
                MenuScreens.m_96206_(ModMenuTypes.TELEPORTER_ACCESS_TERMINAL.get(), TeleporterAccessTerminalScreen::new);
                MenuScreens.m_96206_(ModMenuTypes.TELEPORTER_LOGIC_ADAPTER.get(), ObveroLogicAdapterScreen::new);
            });
        }
    }
}
