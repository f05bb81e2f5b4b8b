/*
 * Registers three block entity types in the "obvero" namespace through one DeferredRegister. Each
 * type is tied to one block from ModBlocks and is built from the block entity class's constructor
 * reference. Nothing is created until BLOCK_ENTITIES is attached to the mod event bus, at which
 * point Forge runs each supplier.
 */
package com.obvero;

import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import com.obvero.block.entity.TeleporterEnergyPortBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
     //DEFERED REGISTERY
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "obvero");

        /**
         * The supplier calls ModBlocks.TELEPORTER_ACCESS_TERMINAL.get(), which only succeeds once
         * the block registry has been filled, so this type must not be resolved before block
         * registration.
         */
        public static final RegistryObject<BlockEntityType<TeleporterAccessTerminalBlockEntity>> TELEPORTER_ACCESS_TERMINAL =
        BLOCK_ENTITIES.register("teleporter_access_terminal", () -> 
        BlockEntityType.Builder.m_155273_(TeleporterAccessTerminalBlockEntity::new, 
        ModBlocks.TELEPORTER_ACCESS_TERMINAL.get()).m_58966_(null));

        public static final RegistryObject<BlockEntityType<TeleporterEnergyPortBlockEntity>> TELEPORTER_ENERGY_PORT =
        BLOCK_ENTITIES.register("teleporter_energy_port", () ->
        BlockEntityType.Builder.m_155273_(TeleporterEnergyPortBlockEntity::new,
        ModBlocks.TELEPORTER_ENERGY_PORT.get()).m_58966_(null));

        /**
         * The field name uses TELEPORTER_LOGIC_ADAPTER while the class is
         * ObveroLogicAdapterBlockEntity, and the id "teleporter_logic_adapter" matches the id of
         * the block it is bound to.
         */
        public static final RegistryObject<BlockEntityType<ObveroLogicAdapterBlockEntity>> TELEPORTER_LOGIC_ADAPTER =
        BLOCK_ENTITIES.register("teleporter_logic_adapter", () ->
        BlockEntityType.Builder.m_155273_(ObveroLogicAdapterBlockEntity::new,
        ModBlocks.TELEPORTER_LOGIC_ADAPTER.get()).m_58966_(null));
}
