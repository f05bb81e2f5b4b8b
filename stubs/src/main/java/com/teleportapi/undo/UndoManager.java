// Replacement for the outside library com.teleportapi (it cannot be had here): per-player undo history of teleports.
package com.teleportapi.undo;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// A step holds what both boxes of a teleport held before it; undo writes that back. Entities are not moved back.
public class UndoManager {
    private static final UndoManager INSTANCE = new UndoManager();
    private static volatile boolean requireCheats = true;

    private final Map<UUID, Deque<List<Snapshot>>> history = new HashMap<>();
    private int maxHistory = 1;

    private record Snapshot(ServerLevel level, BlockPos pos, BlockState state, @Nullable CompoundTag data) {
    }

    public static UndoManager getInstance() { return INSTANCE; }
    public static boolean isRequireCheats() { return requireCheats; }
    public static void setRequireCheats(boolean value) { requireCheats = value; }
    public synchronized int getMaxHistory() { return maxHistory; }

    // steps kept per player (0: none); longer histories keep the newest
    public synchronized void setMaxHistory(int steps) {
        this.maxHistory = Math.max(0, steps);
        for (Deque<List<Snapshot>> deque : history.values()) {
            while (deque.size() > maxHistory) deque.removeFirst();
        }
        history.values().removeIf(Deque::isEmpty);
    }

    public synchronized void clearHistory(ServerPlayer player) { history.remove(player.m_20148_()); }

    // corners inclusive, any order
    public synchronized void record(ServerPlayer player, ServerLevel sourceLevel, BlockPos sourceMin, BlockPos sourceMax,
            ServerLevel targetLevel, BlockPos targetMin, BlockPos targetMax) {
        if (player == null || maxHistory <= 0) return;
        List<Snapshot> step = new ArrayList<>();
        capture(step, sourceLevel, sourceMin, sourceMax);
        capture(step, targetLevel, targetMin, targetMax);
        Deque<List<Snapshot>> steps = history.computeIfAbsent(player.m_20148_(), id -> new ArrayDeque<>());
        steps.addLast(step);
        while (steps.size() > maxHistory) steps.removeFirst();
    }

    public synchronized boolean undo(ServerPlayer player) {
        Deque<List<Snapshot>> steps = player == null ? null : history.get(player.m_20148_());
        if (steps == null) return false; // a history is dropped once empty
        List<Snapshot> step = steps.removeLast();
        if (steps.isEmpty()) history.remove(player.m_20148_());
        BlockState air = Blocks.f_50016_.m_49966_();
        // Clearing first drops every current block entity, so the restored ones start from their saved data only.
        for (Snapshot snapshot : step) {
            snapshot.level().m_7731_(snapshot.pos(), air, 2);
        }
        for (Snapshot snapshot : step) {
            snapshot.level().m_7731_(snapshot.pos(), snapshot.state(), 2);
            if (snapshot.data() != null) {
                BlockEntity blockEntity = snapshot.level().m_7702_(snapshot.pos());
                if (blockEntity != null) {
                    blockEntity.m_142466_(snapshot.data().m_6426_());
                    blockEntity.m_6596_();
                }
            }
        }
        for (Snapshot snapshot : step) {
            snapshot.level().m_46672_(snapshot.pos(), snapshot.state().m_60734_());
        }
        return true;
    }

    private static void capture(List<Snapshot> step, ServerLevel level, BlockPos a, BlockPos b) {
        for (int x = Math.min(a.m_123341_(), b.m_123341_()); x <= Math.max(a.m_123341_(), b.m_123341_()); x++) {
            for (int y = Math.min(a.m_123342_(), b.m_123342_()); y <= Math.max(a.m_123342_(), b.m_123342_()); y++) {
                for (int z = Math.min(a.m_123343_(), b.m_123343_()); z <= Math.max(a.m_123343_(), b.m_123343_()); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockEntity blockEntity = level.m_7702_(pos);
                    step.add(new Snapshot(level, pos, level.m_8055_(pos),
                            blockEntity == null ? null : blockEntity.m_187482_()));
                }
            }
        }
    }
}
