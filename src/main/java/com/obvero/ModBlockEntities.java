package com.obvero;

import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
     //DEFERED REGISTERY
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = 
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "obvero");

        public static final RegistryObject<BlockEntityType<TeleporterAccessTerminalBlockEntity>> TELEPORTER_ACCESS_TERMINAL =
        BLOCK_ENTITIES.register("teleporter_access_terminal", () -> 
        BlockEntityType.Builder.m_155273_(TeleporterAccessTerminalBlockEntity::new, 
        ModBlocks.TELEPORTER_ACCESS_TERMINAL.get()).m_58966_(null));
}
