/*
 * Exposes a receive-only energy capability that keeps no energy of its own. Each call looks up the
 * multiblock's access terminal and forwards to that terminal's energy storage, or reports zero
 * when no terminal is found. The lookup keeps a cached terminal reference and, after a failed
 * structure scan, a cooldown counted in calls. blockRemoved and invalidateCache drop the cached
 * reference so the next lookup cannot reuse it, and invalidateCaps ends the capability that
 * getCapability hands out.
 */
package com.obvero.block.entity;

import com.obvero.ModBlockEntities;
import com.obvero.MultiblockStructureData;
import com.obvero.MultiblockValidator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Block Entity for Teleporter Energy Port.
 * Exposes an Energy Storage that forwards energy to the master Teleporter Access Terminal.
 */
public class TeleporterEnergyPortBlockEntity extends ObveRoBlockEntity {

    /**
     * Built lazily by createEnergyStorage the first time a holder resolves it, and the same
     * instance is returned for every side.
     */
    private final LazyOptional<IEnergyStorage> energyOptional = LazyOptional.of(this::createEnergyStorage);
    /**
     * Last terminal found by a successful scan. It is reused only while it passes both checks in
     * findTerminal, and it is set to null on a failed scan, on removal and by invalidateCache.
     */
    private TeleporterAccessTerminalBlockEntity cachedTerminal;

    public TeleporterEnergyPortBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TELEPORTER_ENERGY_PORT.get(), pos, state);
    }

    private IEnergyStorage createEnergyStorage() {
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                // Transfers are delegated to the terminal with simulate passed through, so the
                // amount returned is whatever the terminal accepted, or 0 when no terminal is
                // found.
                TeleporterAccessTerminalBlockEntity terminal = findTerminal();
                if (terminal != null) {
                    return terminal.getEnergyStorage().receiveEnergy(maxReceive, simulate);
                }
                return 0;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                return 0; // Port only receives
            }

            @Override
            public int getEnergyStored() {
                TeleporterAccessTerminalBlockEntity terminal = findTerminal();
                return terminal != null ? terminal.getEnergyStorage().getEnergyStored() : 0;
            }

            @Override
            public int getMaxEnergyStored() {
                TeleporterAccessTerminalBlockEntity terminal = findTerminal();
                return terminal != null ? terminal.getEnergyStorage().getMaxEnergyStored() : 0;
            }

            @Override
            public boolean canExtract() { return false; }

            // Every method here that calls findTerminal can itself trigger a structure scan or use
            // up one step of the cooldown, even when it is only a query like this one.
            @Override
            public boolean canReceive() { return findTerminal() != null; }
        };
    }

    /**
     * Counts remaining lookups, not ticks, that return null without scanning after a failed scan.
     * It is only decremented in step 2, which is reached only while no usable terminal is cached.
     */
    private int cacheCheckTimer = 0;

    @Nullable
    private TeleporterAccessTerminalBlockEntity findTerminal() {
        if (f_58857_ == null) return null;
        
        // 1. Check if cache is valid quickly
        if (cachedTerminal != null) {
            if (!cachedTerminal.m_58901_() && cachedTerminal.m_58898_()) {
                 return cachedTerminal;
            }
        }
        
        // 2. Throttle expensive rescans (skip the next 20 lookups)
        if (cacheCheckTimer > 0) {
            cacheCheckTimer--;
            // Example: after a failed scan sets the timer to 20, the next 20 lookups each
            // decrement it and return null, and the 21st performs a new scan.
            return null;
        }
        
        // 3. Perform full scan
        MultiblockStructureData data = MultiblockValidator.findStructureCenter(f_58857_, f_58858_);
        // A valid structure with no terminal position falls through to the cooldown, and so does a
        // block entity at terminalPos that is of another type.
        if (data.isValid && data.terminalPos != null) {
            BlockEntity be = f_58857_.m_7702_(data.terminalPos);
            if (be instanceof TeleporterAccessTerminalBlockEntity terminal) {
                cachedTerminal = terminal;
                return terminal;
            }
        }
        
        // 4. On failure, set cooldown before next scan
        cacheCheckTimer = 20; 
        cachedTerminal = null;
        return null;
    }

    @Override
    public void blockRemoved() {
        super.blockRemoved();
        // Clearing the cache does not reset cacheCheckTimer, so while a cooldown is running,
        // lookups keep returning null until it runs out.
        this.cachedTerminal = null;
    }

    public void invalidateCache() {
        this.cachedTerminal = null;
    }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ENERGY) return energyOptional.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating energyOptional runs its invalidation listeners, so holders of the
        // capability stop using the forwarding storage.
        energyOptional.invalidate();
    }
}
