package com.obvero.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Plain block with no extra behaviour beyond the passed properties.
 */
public class ObveRoCasingBlock extends Block {
    // Basic casing for the Base Mover structure
    public ObveRoCasingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
