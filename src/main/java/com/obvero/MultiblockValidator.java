package com.obvero;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

public class MultiblockValidator {
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Finds the center of a 3x3x3 multiblock structure by searching around the clicked position.
     *
     * @param world        The level to check.
     * @param clickedPos   The position the player clicked on.
     * @param requiredBlock The primary block type required for the structure.
     * @return The BlockPos of the center of the structure if found, otherwise null.
     */
    public static BlockPos findStructureCenter(Level world, BlockPos clickedPos, Block requiredBlock) {
        if (world == null || clickedPos == null || requiredBlock == null) {
            return null;
        }

        // Check all possible center positions within a 3x3x3 cube around the clicked position.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos potentialCenter = clickedPos.m_7918_(x, y, z);
                    if (isStructureComplete(world, potentialCenter, requiredBlock)) {
                        return potentialCenter; // Found a complete structure.
                    }
                }
            }
        }

        return null; // No complete structure found.
    }

    /**
     * Validates if the blocks at valid positions around a center point form a complete 3x3x3 structure.
     *
     * @param world        The level.
     * @param centerPos    The potential center of the structure.
     * @param requiredBlock The primary block of the structure.
     * @return True if the structure is valid, false otherwise.
     */
    private static boolean isStructureComplete(Level world, BlockPos centerPos, Block requiredBlock) {
        int terminalCount = 0;
        int portCount = 0;

        // Iterate through a 3x3x3 area around the potential center.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    BlockPos checkPos = centerPos.m_7918_(x, y, z);
                    BlockState state = world.m_8055_(checkPos);

                    // Check for the center block (0,0,0).
                    if (x == 0 && y == 0 && z == 0) {
                        if (!state.m_60713_(ModBlocks.TELEPORTER_CORE.get())) {
                            return false; // Center must be the TELEPORTER_CORE.
                        }
                    }
                    // Check for the "extra requirement" blocks on the faces.
                    // These are 1 block away from the center in one direction only.
                    else if (Math.abs(x) + Math.abs(y) + Math.abs(z) == 1) {
                        if (state.m_60713_(ModBlocks.TELEPORTER_ACCESS_TERMINAL.get())) {
                            terminalCount++;
                        } else if (state.m_60713_(ModBlocks.TELEPORTER_ENERGY_PORT.get())) {
                            portCount++;
                        } else if (!state.m_60713_(requiredBlock)) {
                            // If it's not a special block, it must be the main block.
                            return false;
                        }
                    }
                    // Check for ALL OTHER blocks (the corners and remaining edges).
                    else {
                        if (!state.m_60713_(requiredBlock)) {
                            return false;
                        }
                    }
                }
            }
        }

        // After checking all blocks, ensure we found exactly one terminal and one port.
        return terminalCount == 1 && portCount == 1;
    }
}
