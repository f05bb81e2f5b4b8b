/*
 * Defines a block type whose only code hands its properties to the base Block class.
 */
package com.obvero.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ObveRoCapacityExpanderBlock extends Block {

    public ObveRoCapacityExpanderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
