/*
 * Block for the teleporter access terminal. It creates a TeleporterAccessTerminalBlockEntity for
 * each placed terminal and hands that entity's static tick method to the ticker. On a main-hand
 * use it opens the entity's menu for the player through NetworkHooks.
 */
package com.obvero.block;

import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * Teleporter Access Terminal Block
 */
public class TeleporterAccessTerminalBlock extends Block implements EntityBlock {

    public TeleporterAccessTerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@Nonnull BlockPos pos, @Nonnull BlockState state) {
        // Each placed terminal gets its own entity, which holds the settings, the stored energy
        // and the teleport cycle.
        return new TeleporterAccessTerminalBlockEntity(pos, state);
    }

    /**
     * Return a ticker for the block entity.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(@Nonnull Level level, @Nonnull BlockState state, @Nonnull BlockEntityType<T> type) {
        // No ticker on the client side: charging and the energy leak run on the server only.
        return level.f_46443_ ? null : (lvl, pos, st, be) -> {
            // The block entity type argument is not checked, so this instanceof test keeps the
            // ticker from running on any other entity found at this position.
            if (be instanceof TeleporterAccessTerminalBlockEntity terminal) {
                TeleporterAccessTerminalBlockEntity.tick(lvl, pos, st, terminal);
            }
        };
    }

    @Nonnull
    @Override
    public InteractionResult m_6227_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos, @Nonnull Player player, @Nonnull InteractionHand hand, @Nonnull BlockHitResult hit) {
        // Only a main-hand use opens the screen; an off-hand use, or a call while level.f_46443_
        // is set, falls through to the last line.
        if (!level.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof TeleporterAccessTerminalBlockEntity terminal) {
                // The cast to ServerPlayer relies on level.f_46443_ being false here. The terminal
                // serves as the menu provider, and pos is passed along with the opening request.
                NetworkHooks.openScreen((ServerPlayer) player, terminal, pos);
                return InteractionResult.SUCCESS;
            }
        }
        // Reached when no screen opened, either from an off-hand use or from no terminal entity at
        // pos; the result then depends only on level.f_46443_.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
