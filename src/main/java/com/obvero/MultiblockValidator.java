package com.obvero;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;

/**
 * There are two checks of a 3x3x3 around a TELEPORTER_CORE. The one that returns a BlockPos needs
 * one terminal and one port on the six faces and requiredBlock everywhere else. The one that
 * returns MultiblockStructureData accepts any structure block in any position and reports what it
 * found.
 */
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
        // Null input yields null rather than an exception, so callers must null-check the result
        // either way.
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
        // Faces are the six positions with |x|+|y|+|z| == 1. A terminal or port on an edge or
        // corner fails the requiredBlock test. Two of either on faces fail the final count.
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

    /**
     * Finds the teleporter structure a position belongs to: the 3x3x3 whose center is a TELEPORTER_CORE within
     * one block of the position, whose 26 other blocks are all structure blocks, with exactly one access
     * terminal and at least one energy port.
     *
     * @param world The level to check.
     * @param pos   A position inside the structure.
     * @return The scanned structure; never null, with isValid false (and no positions) when there is none.
     */
    public static MultiblockStructureData findStructureCenter(Level world, BlockPos pos) {
        // The search order is the same as above. A null world or pos skips the search and falls
        // through to the invalid result.
        if (world != null && pos != null) {
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        MultiblockStructureData data = scanStructure(world, pos.m_7918_(x, y, z));
                        if (data != null) {
                            return data;
                        }
                    }
                }
            }
        }
        // Arguments are in the same order as in the valid result below. Lists are empty and
        // positions null, so check isValid before reading them.
        return new MultiblockStructureData(false, null, 0, 0, null, new ArrayList<>(), new ArrayList<>(), null, null);
    }

    /**
     * Scans the 3x3x3 around a potential center.
     *
     * @return The structure, or null when it is not a complete one.
     */
    @Nullable
    private static MultiblockStructureData scanStructure(Level world, BlockPos centerPos) {
        // Checking the core first rejects most candidates after a single block read.
        if (!world.m_8055_(centerPos).m_60713_(ModBlocks.TELEPORTER_CORE.get())) {
            return null;
        }
        int rangeCount = 0;
        int capacityCount = 0;
        int terminalCount = 0;
        // Keeps the last terminal seen; it is only used once terminalCount is confirmed to be 1.
        BlockPos terminalPos = null;
        List<BlockPos> ports = new ArrayList<>();
        List<BlockPos> adapters = new ArrayList<>();

        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && y == 0 && z == 0) {
                        continue; // The core, checked above.
                    }
                    BlockPos checkPos = centerPos.m_7918_(x, y, z);
                    BlockState state = world.m_8055_(checkPos);
                    // Each position matches at most one type, and its place in the cube does not
                    // matter, so a terminal on a corner is accepted here. Any block not listed,
                    // nor a frame or main unit, rejects the candidate.
                    if (state.m_60713_(ModBlocks.TELEPORTER_ACCESS_TERMINAL.get())) {
                        terminalCount++;
                        terminalPos = checkPos;
                    } else if (state.m_60713_(ModBlocks.TELEPORTER_ENERGY_PORT.get())) {
                        ports.add(checkPos);
                    } else if (state.m_60713_(ModBlocks.TELEPORTER_RANGE_EXTENSION.get())) {
                        rangeCount++;
                    } else if (state.m_60713_(ModBlocks.TELEPORTER_CAPACITY_EXPANDER.get())) {
                        capacityCount++;
                    } else if (state.m_60713_(ModBlocks.TELEPORTER_LOGIC_ADAPTER.get())) {
                        adapters.add(checkPos);
                    } else if (!state.m_60713_(ModBlocks.TELEPORTER_FRAME.get())
                            && !state.m_60713_(ModBlocks.TELEPORTER_MAIN_UNIT.get())) {
                        return null; // Not a structure block.
                    }
                }
            }
        }

        // Exactly one terminal drives the structure; energy needs at least one port.
        if (terminalCount != 1 || ports.isEmpty()) {
            return null;
        }
        // The last two arguments are the cube's corners. For example, center (10,64,10) gives
        // (9,63,9) and (11,65,11).
        return new MultiblockStructureData(true, centerPos, rangeCount, capacityCount, terminalPos, ports, adapters,
                centerPos.m_7918_(-1, -1, -1), centerPos.m_7918_(1, 1, 1));
    }
}
