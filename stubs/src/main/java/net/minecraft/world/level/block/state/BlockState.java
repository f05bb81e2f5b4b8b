// Stand-in for Minecraft's BlockState (the real game cannot be had here): each block has exactly one state here.
package net.minecraft.world.level.block.state;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** is */
    public boolean m_60713_(Block b) { return block == b; }
    /** getBlock */
    public Block m_60734_() { return block; }
    /** isAir */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    /** getRenderShape */
    public RenderShape m_60799_() { return m_60795_() ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    /** rotate (states have no facing here) */
    public BlockState m_60717_(Rotation rotation) { return this; }
    /** mirror (states have no facing here) */
    public BlockState m_60715_(Mirror mirror) { return this; }

    /** use: a right-click on this block */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    @Override public String toString() { return block.toString(); }
}
