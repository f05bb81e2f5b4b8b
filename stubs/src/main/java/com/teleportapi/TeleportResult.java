// Replacement for the outside library com.teleportapi (it cannot be had here): the counts of one teleport or simulation.
package com.teleportapi;

/**
 * Counts are the same for a simulation and the real teleport made right after it on an unchanged world.
 */
public class TeleportResult {
    int blocksMoved;
    int entitiesMoved;
    int playersMoved;
    int excludedBlocks;
    int replacedBlocks;
    int skippedBlocks;
    int skippedByLimit;
    int destinationSolidBlocksLost;

    /** Non-air blocks moved (or that would be). */
    public int getBlocksMoved() { return blocksMoved; }

    /** Entities other than players. */
    public int getEntitiesMoved() { return entitiesMoved; }

    public int getPlayersMoved() { return playersMoved; }

    /** Non-air blocks left at the source because their id is excluded. */
    public int getExcludedBlocks() { return excludedBlocks; }

    /** Non-air target blocks overwritten by a moved block. */
    public int getReplacedBlocks() { return replacedBlocks; }

    /** Moves not made because the paste mode kept the target block. */
    public int getSkippedBlocks() { return skippedBlocks; }

    /** Non-air blocks left at the source because the block limit was reached. */
    public int getSkippedByLimit() { return skippedByLimit; }

    /** Non-air target blocks overwritten by moved air (teleportWithAir). */
    public int getDestinationSolidBlocksLost() { return destinationSolidBlocksLost; }
}
