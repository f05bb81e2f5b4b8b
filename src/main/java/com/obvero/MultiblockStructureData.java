/*
 * Holds the result of scanning one multiblock structure: whether it is valid, its center, the
 * expander counts, the terminal, the port and adapter positions, and the bounding corners.
 */
package com.obvero;

import java.util.List;

import net.minecraft.core.BlockPos;

public class MultiblockStructureData {
    public boolean isValid;
    public BlockPos centerPos;

    public int rangeExpanderCount;
    public int capacityExpanderCount;

    public BlockPos terminalPos;

    public BlockPos minPos;
    public BlockPos maxPos;

    public List<BlockPos> portPositions;
    public List<BlockPos> logicAdapterPositions;

    /**
     * The arguments arrive in a different order from the field declarations: range and capacity
     * fill the two counts, and minPos and maxPos come last. The lists are stored as passed, so
     * later changes to them by the caller show through.
     */
    public MultiblockStructureData(boolean isValid, BlockPos centerPos,
            int range, int capacity,
            BlockPos terminalPos,
            List<BlockPos> portPositions, List<BlockPos> logicAdapterPositions,
            BlockPos minPos, BlockPos maxPos) {
        this.isValid = isValid;
        this.centerPos = centerPos;
        this.rangeExpanderCount = range;
        this.capacityExpanderCount = capacity;
        this.terminalPos = terminalPos;
        this.portPositions = portPositions;
        this.logicAdapterPositions = logicAdapterPositions;
        this.minPos = minPos;
        this.maxPos = maxPos;
    }
}
