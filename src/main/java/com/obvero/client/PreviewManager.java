/*
 * Holds the teleport previews that the client renderer draws, in one static map with one entry per
 * source terminal position. Callers add or replace an entry with updatePreview, drop one by
 * position with removePreview, or drop all of them with clear. getActivePreviews hands the live
 * map to the renderer for iteration.
 */
package com.obvero.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class PreviewManager {
    
    /**
     * Immutable description of one preview. The six extents count blocks from the terminal in each
     * direction, and rotation and mirror are indices that the renderer reduces modulo the number
     * of Rotation and Mirror values.
     */
    public static class PreviewData {
        public final BlockPos terminalPos; // Source Terminal Pos
        public final ResourceLocation sourceDim;
        public final ResourceLocation targetDim;
        public final BlockPos targetPos;
        public final int north, south, east, west, up, down;
        public final int rotation, mirror;

        public PreviewData(BlockPos terminalPos, ResourceLocation sourceDim, ResourceLocation targetDim, BlockPos targetPos,
                           int north, int south, int east, int west, int up, int down, 
                           int rotation, int mirror) {
            this.terminalPos = terminalPos;
            this.sourceDim = sourceDim;
            this.targetDim = targetDim;
            this.targetPos = targetPos;
            this.north = north;
            this.south = south;
            this.east = east;
            this.west = west;
            this.up = up;
            this.down = down;
            this.rotation = rotation;
            this.mirror = mirror;
        }
    }

    // Stores previews indexed by the SOURCE Terminal position
    private static final Map<BlockPos, PreviewData> ACTIVE_PREVIEWS = new ConcurrentHashMap<>();

    /**
     * Replaces any earlier preview for the same terminal position, since the map holds one value
     * per key. A null terminalPos throws, because ConcurrentHashMap rejects null keys.
     */
    public static void updatePreview(PreviewData data) {
        ACTIVE_PREVIEWS.put(data.terminalPos, data);
    }

    public static void removePreview(BlockPos terminalPos) {
        ACTIVE_PREVIEWS.remove(terminalPos);
    }

    /**
     * Returns the live map, not a copy. Its iterators are weakly consistent, so the render loop
     * does not fail when entries change while it iterates.
     */
    public static Map<BlockPos, PreviewData> getActivePreviews() {
        return ACTIVE_PREVIEWS;
    }

    public static void clear() {
        ACTIVE_PREVIEWS.clear();
    }
}
