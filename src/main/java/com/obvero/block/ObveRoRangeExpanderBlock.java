/*
 * Defines a block type with no behaviour beyond what the passed properties give it.
 */
package com.obvero.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ObveRoRangeExpanderBlock extends Block {

    public ObveRoRangeExpanderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
