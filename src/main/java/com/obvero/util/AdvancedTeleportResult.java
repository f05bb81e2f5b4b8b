package com.obvero.util;

import com.teleportapi.TeleportResult;

/**
 * What a teleport or its simulation did (or would do), as the terminal reports it and the logic adapters weigh
 * it. Filled from the teleport library's result plus the terminal's own checks.
 */
public class AdvancedTeleportResult {
    private final boolean simulation;
    private final int blocksMoved;
    private final int entitiesMoved;
    private final int playersMoved;
    private final int excludedBlocks;
    private final int replacedBlockCount;
    private final int skippedBlockCount;
    private final int skippedByLimitCount;
    private final int destinationSolidBlocksLost;
    private final boolean permissionDenied;
    private final long requiredEnergy;

    public AdvancedTeleportResult(boolean simulation, int blocksMoved, int entitiesMoved, int playersMoved,
            int excludedBlocks, int replacedBlockCount, int skippedBlockCount, int skippedByLimitCount,
            int destinationSolidBlocksLost, boolean permissionDenied, long requiredEnergy) {
        this.simulation = simulation;
        this.blocksMoved = blocksMoved;
        this.entitiesMoved = entitiesMoved;
        this.playersMoved = playersMoved;
        this.excludedBlocks = excludedBlocks;
        this.replacedBlockCount = replacedBlockCount;
        this.skippedBlockCount = skippedBlockCount;
        this.skippedByLimitCount = skippedByLimitCount;
        this.destinationSolidBlocksLost = destinationSolidBlocksLost;
        this.permissionDenied = permissionDenied;
        this.requiredEnergy = requiredEnergy;
    }

    /**
     * Copies the library's counts; the permission verdict and the energy come from the terminal.
     */
    public static AdvancedTeleportResult of(TeleportResult result, boolean permissionDenied, long requiredEnergy) {
        return new AdvancedTeleportResult(result.isSimulated(), result.getBlocksMoved(), result.getEntitiesMoved(),
                result.getPlayersMoved(), result.getExcludedBlocks(), result.getReplacedBlocks(),
                result.getSkippedBlocks(), result.getSkippedByLimit(), result.getDestinationSolidBlocksLost(),
                permissionDenied, requiredEnergy);
    }

    /** True for a simulation, false for a teleport that moved things. */
    public boolean isSimulation() {
        return simulation;
    }

    /** Non-air blocks moved. */
    public int getBlocksMoved() {
        return blocksMoved;
    }

    /** Entities other than players moved. */
    public int getEntitiesMoved() {
        return entitiesMoved;
    }

    public int getPlayersMoved() {
        return playersMoved;
    }

    /** Blocks left at the source because they are on the excluded list. */
    public int getExcludedBlocks() {
        return excludedBlocks;
    }

    /** Non-air target blocks overwritten by moved blocks. */
    public int getReplacedBlockCount() {
        return replacedBlockCount;
    }

    /** Moves not made because the paste mode kept the target block. */
    public int getSkippedBlockCount() {
        return skippedBlockCount;
    }

    /** Blocks left at the source because the structure size limit was reached. */
    public int getSkippedByLimitCount() {
        return skippedByLimitCount;
    }

    /** Non-air target blocks overwritten by moved air (teleportWithAir). */
    public int getDestinationSolidBlocksLost() {
        return destinationSolidBlocksLost;
    }

    /** A block break event for a source or target position was cancelled. */
    public boolean isPermissionDenied() {
        return permissionDenied;
    }

    /** Energy the teleport costs by the energy formula. */
    public long getRequiredEnergy() {
        return requiredEnergy;
    }

    /** Whether any warning count is set or permission was denied. */
    public boolean hasWarnings() {
        return permissionDenied || excludedBlocks + replacedBlockCount + skippedBlockCount + skippedByLimitCount
                + destinationSolidBlocksLost > 0;
    }
}
