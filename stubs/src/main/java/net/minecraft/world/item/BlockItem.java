// Stand-in for Minecraft's BlockItem: the item of a block, named like it.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>();
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /**
     * Gives null for a block with no item, where Minecraft gives air.
     */
    public static Item byBlock(Block block) { return BY_BLOCK.get(block); }

    public Block m_40614_() { return block; }

    @Override
    public String m_5524_() { return block.m_7705_(); }
}
