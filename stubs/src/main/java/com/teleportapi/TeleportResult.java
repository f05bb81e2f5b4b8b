// Replacement for the outside library com.teleportapi (it cannot be had here): the counts of one teleport or simulation.
package com.teleportapi;

// Counts are the same for a simulation and the real teleport made right after it on an unchanged world.
public class TeleportResult {
    int blocksMoved; // non-air
    int entitiesMoved; // other than players
    int playersMoved;
    int excludedBlocks; // non-air, left at the source: id excluded
    int replacedBlocks; // non-air target blocks overwritten by a moved block
    int skippedBlocks; // moves not made: the paste mode kept the target block
    int skippedByLimit; // non-air, left at the source: block limit reached
    int destinationSolidBlocksLost; // non-air target blocks overwritten by moved air

    public int getBlocksMoved() { return blocksMoved; }
    public int getEntitiesMoved() { return entitiesMoved; }
    public int getPlayersMoved() { return playersMoved; }
    public int getExcludedBlocks() { return excludedBlocks; }
    public int getReplacedBlocks() { return replacedBlocks; }
    public int getSkippedBlocks() { return skippedBlocks; }
    public int getSkippedByLimit() { return skippedByLimit; }
    public int getDestinationSolidBlocksLost() { return destinationSolidBlocksLost; }
}
