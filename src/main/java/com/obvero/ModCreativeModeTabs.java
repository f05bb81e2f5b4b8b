/*
 * Registers one creative tab, "obvero_tab", whose icon is the main unit item and whose display
 * lambda adds the mod's nine items in a fixed order. An item registered in ModBlocks appears in
 * this tab only if it is added inside the lambda.
 */
package com.obvero;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    //DEFERED REGISTERY
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "obvero");

    public static final RegistryObject<CreativeModeTab> OBVERO_TAB = CREATIVE_MODE_TABS.register("obvero_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModBlocks.TELEPORTER_MAIN_UNIT_ITEM.get())) // Use main unit as icon
                    .m_257941_(Component.m_237115_("creativetab.obvero_tab"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Add all mod items to the tab
                        pOutput.m_246326_(ModBlocks.TELEPORTER_FRAME_ITEM.get());
                        // The order of these calls is the order items appear in the tab; each
                        // get() resolves when the lambda runs, after item registration.
                        pOutput.m_246326_(ModBlocks.TELEPORTER_MAIN_UNIT_ITEM.get());
                        pOutput.m_246326_(ModBlocks.TELEPORTER_CORE_ITEM.get());
                        pOutput.m_246326_(ModBlocks.TELEPORTER_ACCESS_TERMINAL_ITEM.get());
                        pOutput.m_246326_(ModBlocks.TELEPORTER_RANGE_EXTENSION_ITEM.get());
                        pOutput.m_246326_(ModBlocks.TELEPORTER_CAPACITY_EXPANDER_ITEM.get());
                        pOutput.m_246326_(ModBlocks.TELEPORTER_ENERGY_PORT_ITEM.get());
                        pOutput.m_246326_(ModBlocks.TELEPORTER_LOGIC_ADAPTER_ITEM.get());
                        // The coordinator comes last and is the only entry with no matching block.
                        pOutput.m_246326_(ModBlocks.OBVERO_COORDINATOR.get());
                    })
                    .m_257652_());
}
