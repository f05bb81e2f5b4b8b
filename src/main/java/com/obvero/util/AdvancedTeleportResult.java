package com.obvero.util;

import com.teleportapi.TeleportResult;

/**
 * What a teleport or its simulation did (or would do), as the logic adapters weigh it: the
 * library's counts plus the terminal's permission verdict.
 */
public class AdvancedTeleportResult {
    private final int excludedBlocks;
    private final int replacedBlockCount;
    private final int skippedBlockCount;
    private final int skippedByLimitCount;
    private final int destinationSolidBlocksLost;
    /**
     * This is true when at least one break event was cancelled, whatever the counts say.
     */
    private final boolean permissionDenied;

    /**
     * The five counts are all ints in a fixed order. Swapping two arguments still compiles and
     * silently mislabels the counts.
     */
    public AdvancedTeleportResult(int excludedBlocks, int replacedBlockCount, int skippedBlockCount,
            int skippedByLimitCount, int destinationSolidBlocksLost, boolean permissionDenied) {
        this.excludedBlocks = excludedBlocks;
        this.replacedBlockCount = replacedBlockCount;
        this.skippedBlockCount = skippedBlockCount;
        this.skippedByLimitCount = skippedByLimitCount;
        this.destinationSolidBlocksLost = destinationSolidBlocksLost;
        this.permissionDenied = permissionDenied;
    }

    /**
     * The counts are read from the library result once. The permission verdict is supplied by the
     * caller, because TeleportResult does not carry it.
     */
    public static AdvancedTeleportResult of(TeleportResult result, boolean permissionDenied) {
        return new AdvancedTeleportResult(result.getExcludedBlocks(), result.getReplacedBlocks(),
                result.getSkippedBlocks(), result.getSkippedByLimit(), result.getDestinationSolidBlocksLost(),
                permissionDenied);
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
}
