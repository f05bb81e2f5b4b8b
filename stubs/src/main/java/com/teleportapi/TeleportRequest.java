// Replacement for the outside library com.teleportapi (it cannot be had here): what one teleport (or its simulation) is asked to do.
package com.teleportapi;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The box [sourceMin, sourceMax] of the source level goes to the target level with sourceMin landing on targetMin.
 * Setters return this, so a request is built in one chain.
 */
public class TeleportRequest {
    private final ServerLevel sourceLevel;
    private final BlockPos sourceMin;
    private final BlockPos sourceMax;
    private final ServerLevel targetLevel;
    private final BlockPos targetMin;
    private PasteMode pasteMode = PasteMode.FORCE_REPLACE;
    private final Set<String> preservedBlocks = new HashSet<>();
    private final Set<String> excludedBlocks = new HashSet<>();
    private boolean teleportWithAir;
    private boolean teleportPlayers;
    private boolean teleportEntities;
    private int blockLimit;
    private boolean simulate;
    @Nullable
    private ServerPlayer undoPlayer;

    /** The two source corners may be given in any order. */
    public TeleportRequest(ServerLevel sourceLevel, BlockPos corner1, BlockPos corner2, ServerLevel targetLevel, BlockPos targetMin) {
        this.sourceLevel = sourceLevel;
        this.sourceMin = new BlockPos(Math.min(corner1.m_123341_(), corner2.m_123341_()),
                Math.min(corner1.m_123342_(), corner2.m_123342_()), Math.min(corner1.m_123343_(), corner2.m_123343_()));
        this.sourceMax = new BlockPos(Math.max(corner1.m_123341_(), corner2.m_123341_()),
                Math.max(corner1.m_123342_(), corner2.m_123342_()), Math.max(corner1.m_123343_(), corner2.m_123343_()));
        this.targetLevel = targetLevel;
        this.targetMin = targetMin;
    }

    public TeleportRequest pasteMode(PasteMode mode) {
        this.pasteMode = mode == null ? PasteMode.FORCE_REPLACE : mode;
        return this;
    }

    /** Block ids ("minecraft:bedrock") kept at the target under PRESERVE_LIST. */
    public TeleportRequest preservedBlocks(Collection<? extends String> ids) {
        preservedBlocks.clear();
        if (ids != null) preservedBlocks.addAll(ids);
        return this;
    }

    /** Block ids never moved: they stay at the source. */
    public TeleportRequest excludedBlocks(Collection<? extends String> ids) {
        excludedBlocks.clear();
        if (ids != null) excludedBlocks.addAll(ids);
        return this;
    }

    /** Source air is moved too, clearing what the target held there (subject to the paste mode). */
    public TeleportRequest teleportWithAir(boolean value) {
        this.teleportWithAir = value;
        return this;
    }

    public TeleportRequest teleportPlayers(boolean value) {
        this.teleportPlayers = value;
        return this;
    }

    /** Entities other than players. */
    public TeleportRequest teleportEntities(boolean value) {
        this.teleportEntities = value;
        return this;
    }

    /** At most this many non-air blocks move (0 = no limit); the rest stay and count as skipped by limit. */
    public TeleportRequest blockLimit(int limit) {
        this.blockLimit = Math.max(0, limit);
        return this;
    }

    /** A simulation only counts and changes nothing. */
    public TeleportRequest simulate(boolean value) {
        this.simulate = value;
        return this;
    }

    /** A real teleport made for this player records an undo step for it (null: none). */
    public TeleportRequest undoFor(@Nullable ServerPlayer player) {
        this.undoPlayer = player;
        return this;
    }

    public ServerLevel getSourceLevel() { return sourceLevel; }
    public BlockPos getSourceMin() { return sourceMin; }
    public BlockPos getSourceMax() { return sourceMax; }
    public ServerLevel getTargetLevel() { return targetLevel; }
    public BlockPos getTargetMin() { return targetMin; }

    /** The target box's upper corner. */
    public BlockPos getTargetMax() {
        return targetMin.m_7918_(sourceMax.m_123341_() - sourceMin.m_123341_(),
                sourceMax.m_123342_() - sourceMin.m_123342_(), sourceMax.m_123343_() - sourceMin.m_123343_());
    }

    public PasteMode getPasteMode() { return pasteMode; }
    public Set<String> getPreservedBlocks() { return preservedBlocks; }
    public Set<String> getExcludedBlocks() { return excludedBlocks; }
    public boolean isTeleportWithAir() { return teleportWithAir; }
    public boolean isTeleportPlayers() { return teleportPlayers; }
    public boolean isTeleportEntities() { return teleportEntities; }
    public int getBlockLimit() { return blockLimit; }
    public boolean isSimulate() { return simulate; }
    @Nullable
    public ServerPlayer getUndoPlayer() { return undoPlayer; }
}
