/*
 * Defines a block that owns a block entity: the game calls the factory method below for each
 * placed instance, and everything else comes from the default block behaviour set by its
 * properties.
 */
package com.obvero.block;

import com.obvero.block.entity.TeleporterEnergyPortBlockEntity;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class TeleporterEnergyPortBlock extends Block implements EntityBlock {
    public TeleporterEnergyPortBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Nullable
    @Override
    public BlockEntity m_142194_(@Nonnull BlockPos pos, @Nonnull BlockState state) {
        // Builds a new entity on every call from the position and state given, never reusing one.
        return new TeleporterEnergyPortBlockEntity(pos, state);
    }
}
