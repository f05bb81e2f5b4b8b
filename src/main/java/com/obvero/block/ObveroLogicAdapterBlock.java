package com.obvero.block;

import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;
import com.obvero.item.ObveroCoordinatorItem;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Block for the Logic Adapter.
 * Acts as both a redstone source/receiver and a multiblock structure component.
 */
public class ObveroLogicAdapterBlock extends Block implements EntityBlock {
    private static final Logger LOGGER = LogManager.getLogger();
    
    public ObveroLogicAdapterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    /**
     * Creates the block entity for this block.
     */
    @Nullable
    public ObveroLogicAdapterBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        LOGGER.info("Creating Logic Adapter BlockEntity at {}", pos);
        return new ObveroLogicAdapterBlockEntity(pos, state);
    }
    
    /**
     * Return a ticker for the block entity.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client side, so the adapter's output timer only counts down on the
        // server.
        return level.f_46443_ ? null : (lvl, pos, st, be) -> {
            // The pattern check guards against a ticker being handed a block entity of another
            // type at this position.
            if (be instanceof ObveroLogicAdapterBlockEntity adapter) {
                ObveroLogicAdapterBlockEntity.tick(lvl, pos, st, adapter);
            }
        };
    }
    
    /**
     * Checks if this block emits redstone.
     */
    @Override
    public boolean m_7899_(@Nonnull BlockState state) {
        // Always true, so neighbours query the signal method below for this block on every face.
        return true;
    }
    
    /**
     * Gets the signal this block emits.
     */
    @Override
    public int m_6378_(@Nonnull BlockState state, @Nonnull BlockGetter level, @Nonnull BlockPos pos, @Nonnull Direction direction) {
        // Every face gives the same strength; the direction is ignored and a missing or foreign
        // block entity gives 0.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof ObveroLogicAdapterBlockEntity adapter) {
            return adapter.getSignal();
        }
        return 0;
    }
    
    /**
     * Called when a neighboring block changes.
     */
    @Override
    public void m_6861_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos, @Nonnull Block block, @Nonnull BlockPos fromPos, boolean isMoving) {
        // The super call runs first so the default neighbour handling is kept before the input is
        // read.
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        
        if (!level.f_46443_) { // Only on server side
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ObveroLogicAdapterBlockEntity adapter) {
                // Check if we received a redstone signal
                boolean hasSignal = level.m_276867_(pos);
                adapter.handleInputSignal(hasSignal);
            }
        }
    }
    
    /**
     * Opens the GUI when right-clicked, unless the player holds a Coordinator item.
     */
    @Override
    public InteractionResult m_6227_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos, 
                               @Nonnull Player player, @Nonnull InteractionHand hand, @Nonnull BlockHitResult hit) {
        // Skip if player is holding a Coordinator item (let the item's custom behavior handle it)
        if (player.m_21120_(hand).m_41720_() instanceof ObveroCoordinatorItem) {
            // PASS lets the item's own use logic run instead of opening the menu.
            return InteractionResult.PASS;
        }
        
        if (!level.f_46443_) { // Only on server side
            LOGGER.info("Logic Adapter interacted at {}", pos);
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ObveroLogicAdapterBlockEntity adapter) {
                if (player instanceof ServerPlayer serverPlayer) {
                    // Open the GUI
                    NetworkHooks.openScreen(serverPlayer, adapter, pos);
                }
                // SUCCESS is returned even for a non-server player, so the click is consumed once
                // the block entity is found.
                return InteractionResult.SUCCESS;
            } else {
                LOGGER.warn("Logic Adapter at {} has invalid tile entity: {}", pos, be);
            }
        }
        // Reached on the client, or on the server when the block entity is missing or of another
        // type.
        return InteractionResult.m_19078_(level.f_46443_);
    }
    
    /**
     * Creates the block entity; delegates to newBlockEntity.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return newBlockEntity(pos, state);
    }
}
