// Stand-in for Minecraft's BlockItem (the real game cannot be had here): the item of a block, named like it.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>();
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** Stand-in helper for Block.asItem: the last block item made for the block. */
    @Nullable
    public static Item byBlock(Block block) { return BY_BLOCK.get(block); }

    /** getBlock */
    public Block m_40614_() { return block; }

    /** getDescriptionId: the block's */
    @Override
    public String m_5524_() { return block.m_7705_(); }
}
