// Replacement for the outside library com.teleportapi (it cannot be had here): moves a box of blocks, block entity data and entities.
package com.teleportapi;

import com.teleportapi.undo.UndoManager;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public final class StructureTeleporter {

    // send to clients, no neighbour updates: those are sent once everything is in place
    private static final int FLAG_QUIET = 2;

    private StructureTeleporter() {
    }

    public static TeleportResult teleportByCorners(ServerLevel level, BlockPos p1, BlockPos p2, BlockPos target) {
        return teleport(new TeleportRequest(level, p1, p2, level, target).pasteMode(PasteMode.FORCE_REPLACE));
    }

    // mirrors first (LEFT_RIGHT flips z, FRONT_BACK flips x), then turns about the vertical axis inside the box
    public static BlockPos transformPos(BlockPos pos, Rotation rotation, Mirror mirror, BlockPos size) {
        int sx = size.m_123341_();
        int sz = size.m_123343_();
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        if (mirror == Mirror.LEFT_RIGHT) {
            z = sz - 1 - z;
        } else if (mirror == Mirror.FRONT_BACK) {
            x = sx - 1 - x;
        }
        return switch (rotation == null ? Rotation.NONE : rotation) {
            case CLOCKWISE_90 -> new BlockPos(sz - 1 - z, y, x);
            case CLOCKWISE_180 -> new BlockPos(sx - 1 - x, y, sz - 1 - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, sx - 1 - x);
            default -> new BlockPos(x, y, z);
        };
    }

    private static final class Move {
        final BlockPos from;
        final BlockPos to;
        final BlockState state;
        final boolean air;
        boolean skipped;
        CompoundTag data;

        Move(BlockPos from, BlockPos to, BlockState state, boolean air) {
            this.from = from;
            this.to = to;
            this.state = state;
            this.air = air;
        }
    }

    public static TeleportResult teleport(TeleportRequest request) {
        ServerLevel source = request.getSourceLevel();
        ServerLevel target = request.getTargetLevel();
        BlockPos min = request.getSourceMin();
        BlockPos max = request.getSourceMax();
        int dx = request.getTargetMin().m_123341_() - min.m_123341_();
        int dy = request.getTargetMin().m_123342_() - min.m_123342_();
        int dz = request.getTargetMin().m_123343_() - min.m_123343_();
        boolean sameLevel = source == target;
        TeleportResult result = new TeleportResult();

        // bottom layer first, so a block limit keeps the lower part of the box
        List<Move> moves = new ArrayList<>();
        Set<BlockPos> vacated = new HashSet<>();
        int counted = 0;
        for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
            for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
                    BlockPos from = new BlockPos(x, y, z);
                    BlockState state = source.m_8055_(from);
                    boolean air = state.m_60795_();
                    if (air && !request.isTeleportWithAir()) {
                        continue;
                    }
                    if (!air) {
                        if (request.getExcludedBlocks().contains(blockId(state))) {
                            result.excludedBlocks++;
                            continue;
                        }
                        if (request.getBlockLimit() > 0 && counted >= request.getBlockLimit()) {
                            result.skippedByLimit++;
                            continue;
                        }
                        counted++;
                        if (sameLevel) vacated.add(from);
                    }
                    moves.add(new Move(from, from.m_7918_(dx, dy, dz), state, air));
                }
            }
        }

        // a kept target leaves its source block in place, which may keep a target in an overlapping box: repeat
        boolean changed = true;
        while (changed) {
            changed = false;
            for (Move move : moves) {
                if (!move.skipped && keepsTarget(request, stateAt(target, move.to, vacated))) {
                    move.skipped = true;
                    vacated.remove(move.from);
                    changed = true;
                }
            }
        }
        List<Move> kept = moves.stream().filter(move -> !move.skipped).toList();
        result.skippedBlocks = moves.size() - kept.size();
        for (Move move : kept) {
            boolean targetSolid = !stateAt(target, move.to, vacated).m_60795_();
            if (move.air) {
                if (targetSolid) result.destinationSolidBlocksLost++;
            } else {
                result.blocksMoved++;
                if (targetSolid) result.replacedBlocks++;
            }
        }

        List<Entity> entities = entitiesIn(source, min, max, request);
        result.playersMoved = (int) entities.stream().filter(entity -> entity instanceof Player).count();
        result.entitiesMoved = entities.size() - result.playersMoved;
        if (request.isSimulate()) {
            return result;
        }

        if (request.getUndoPlayer() != null) {
            UndoManager.getInstance().record(request.getUndoPlayer(), source, min, max, target,
                    request.getTargetMin(), request.getTargetMax());
        }
        BlockState airState = Blocks.f_50016_.m_49966_();
        for (Move move : kept) {
            if (!move.air) {
                BlockEntity blockEntity = source.m_7702_(move.from);
                if (blockEntity != null) {
                    move.data = blockEntity.m_187482_();
                }
            }
        }
        for (Move move : kept) {
            if (!move.air) {
                source.m_7731_(move.from, airState, FLAG_QUIET);
            }
        }
        for (Move move : kept) {
            target.m_7731_(move.to, move.state, FLAG_QUIET);
            if (move.data != null) {
                BlockEntity blockEntity = target.m_7702_(move.to);
                if (blockEntity != null) {
                    blockEntity.m_142466_(move.data);
                    blockEntity.m_6596_();
                }
            }
        }
        for (Move move : kept) {
            if (!move.air) {
                source.m_46672_(move.from, Blocks.f_50016_);
            }
            target.m_46672_(move.to, move.state.m_60734_());
        }
        for (Entity entity : entities) {
            double x = entity.m_20185_() + dx;
            double y = entity.m_20186_() + dy;
            double z = entity.m_20189_() + dz;
            if (entity instanceof ServerPlayer player) {
                player.m_8999_(target, x, y, z, player.m_146908_(), player.m_146909_());
            } else if (sameLevel) {
                entity.m_6021_(x, y, z);
            } else {
                Entity moved = entity.m_5489_(target);
                if (moved != null) {
                    moved.m_6021_(x, y, z);
                }
            }
        }
        return result;
    }

    private static BlockState stateAt(ServerLevel target, BlockPos pos, Set<BlockPos> vacated) {
        return vacated.contains(pos) ? Blocks.f_50016_.m_49966_() : target.m_8055_(pos);
    }

    private static boolean keepsTarget(TeleportRequest request, BlockState existing) {
        return !existing.m_60795_() && switch (request.getPasteMode()) {
            case PRESERVE_EXISTING -> true;
            case PRESERVE_LIST -> request.getPreservedBlocks().contains(blockId(existing));
            default -> false;
        };
    }

    public static String blockId(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return id == null ? "" : id.toString();
    }

    private static List<Entity> entitiesIn(ServerLevel level, BlockPos min, BlockPos max, TeleportRequest request) {
        AABB box = new AABB(min.m_123341_(), min.m_123342_(), min.m_123343_(),
                max.m_123341_() + 1, max.m_123342_() + 1, max.m_123343_() + 1);
        List<Entity> result = new ArrayList<>();
        for (Entity entity : level.m_45976_(Entity.class, box)) {
            boolean wanted = entity instanceof Player ? request.isTeleportPlayers() && entity instanceof ServerPlayer
                    : request.isTeleportEntities();
            if (wanted && box.m_82393_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())) result.add(entity);
        }
        return result;
    }
}
