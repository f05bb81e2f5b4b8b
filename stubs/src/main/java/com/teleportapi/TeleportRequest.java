// Replacement for the outside library com.teleportapi (it cannot be had here): what one teleport (or its simulation) is asked to do.
package com.teleportapi;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;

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

    public TeleportRequest(ServerLevel sourceLevel, BlockPos corner1, BlockPos corner2, ServerLevel targetLevel, BlockPos targetMin) {
        this.sourceLevel = sourceLevel;
        this.sourceMin = new BlockPos(Math.min(corner1.m_123341_(), corner2.m_123341_()),
                Math.min(corner1.m_123342_(), corner2.m_123342_()), Math.min(corner1.m_123343_(), corner2.m_123343_()));
        this.sourceMax = new BlockPos(Math.max(corner1.m_123341_(), corner2.m_123341_()),
                Math.max(corner1.m_123342_(), corner2.m_123342_()), Math.max(corner1.m_123343_(), corner2.m_123343_()));
        this.targetLevel = targetLevel;
        this.targetMin = targetMin;
    }

    public TeleportRequest pasteMode(PasteMode mode) { pasteMode = mode == null ? PasteMode.FORCE_REPLACE : mode; return this; }
    public TeleportRequest preservedBlocks(Collection<? extends String> ids) { return fill(preservedBlocks, ids); }
    public TeleportRequest excludedBlocks(Collection<? extends String> ids) { return fill(excludedBlocks, ids); }
    // source air is moved too, clearing the target there unless the paste mode keeps it
    public TeleportRequest teleportWithAir(boolean value) { teleportWithAir = value; return this; }
    public TeleportRequest teleportPlayers(boolean value) { teleportPlayers = value; return this; }
    public TeleportRequest teleportEntities(boolean value) { teleportEntities = value; return this; }
    // at most this many non-air blocks move (0 = no limit); the rest stay at the source
    public TeleportRequest blockLimit(int limit) { blockLimit = Math.max(0, limit); return this; }
    public TeleportRequest simulate(boolean value) { simulate = value; return this; }
    public TeleportRequest undoFor(@Nullable ServerPlayer player) { undoPlayer = player; return this; }

    private TeleportRequest fill(Set<String> set, Collection<? extends String> ids) {
        set.clear();
        if (ids != null) set.addAll(ids);
        return this;
    }

    public ServerLevel getSourceLevel() { return sourceLevel; }
    public BlockPos getSourceMin() { return sourceMin; }
    public BlockPos getSourceMax() { return sourceMax; }
    public ServerLevel getTargetLevel() { return targetLevel; }
    public BlockPos getTargetMin() { return targetMin; }
    public BlockPos getTargetMax() { return targetMin.m_121955_(sourceMax.m_121996_(sourceMin)); }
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
