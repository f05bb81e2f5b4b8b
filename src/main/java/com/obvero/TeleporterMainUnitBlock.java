/*
 * Makes the main unit react to a main-hand use by calling the three-argument
 * MultiblockValidator.findStructureCenter. That check requires a 3x3x3 of main units around a
 * core, with exactly one terminal and one energy port on the face positions. A complete structure
 * opens a screen only when m_7246_ supplies a menu provider, and an incomplete one logs the
 * position and sends the player a failure message.
 */
package com.obvero;

import com.mojang.logging.LogUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.slf4j.Logger;

public class TeleporterMainUnitBlock extends Block {
    private static final Logger LOGGER = LogUtils.getLogger();

    public TeleporterMainUnitBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(@Nonnull BlockState state, @Nonnull Level world, @Nonnull BlockPos pos,
                                @Nonnull Player player, @Nonnull InteractionHand hand, @Nonnull BlockHitResult hit) {

        // The check runs only when f_46443_ is false and only for the main hand, so the off-hand
        // pass of the same click does not repeat the scan or the message.
        if (!world.f_46443_ && hand == InteractionHand.MAIN_HAND) {
            BlockPos structureCenter = MultiblockValidator.findStructureCenter(world, pos, ModBlocks.TELEPORTER_MAIN_UNIT.get());
            
            if (structureCenter != null) {
                MenuProvider menuProvider = m_7246_(state, world, pos);
                // No screen to open without a menu provider
                if (menuProvider != null) {
                    NetworkHooks.openScreen((ServerPlayer) player, menuProvider, pos);
                }
                return InteractionResult.SUCCESS;
            } else {
                LOGGER.info("TeleporterMainUnitBlock: Structure INVALID at {}", pos);
                Component failureMessage = Component.m_237113_("§c§l✗ Invalid Structure: Requires 3x3x3 with Center Core, 1 Terminal, 1 Energy Port.");
                player.m_5661_(failureMessage, false);
                // Both branches return SUCCESS, so a failed check still ends the interaction after
                // the message is sent.
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.m_19078_(world.f_46443_);
    }

    @Nullable
    @Override
    public MenuProvider m_7246_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos) {
        return null;
    }
}
