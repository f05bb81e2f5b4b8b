// Stand-in for Minecraft's BlockState: each block has exactly one state here.
package net.minecraft.world.level.block.state;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean m_60713_(Block b) { return block == b; }
    public Block m_60734_() { return block; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public RenderShape m_60799_() { return m_60795_() ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    /**
     * Rotation and mirroring return this same state, unlike Minecraft, which lets the block
     * transform it.
     */
    public BlockState m_60717_(Rotation rotation) { return this; }
    public BlockState m_60715_(Mirror mirror) { return this; }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @Override public String toString() { return block.toString(); }
}
