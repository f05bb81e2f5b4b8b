package com.obvero;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.host.Host;

/**
 * Boots the stand-in host once, gives each test a fresh world, and builds the 3x3x3 teleporter.
 */
public final class TestWorld {
    private TestWorld() {}

    /** The booted host with a fresh server, player and client. */
    public static Host fresh() {
        // The host is booted once and reused. reset gives each test a new server, player and
        // client.
        Host host = Host.boot();
        host.reset();
        return host;
    }

    public static ServerLevel overworld(Host host) {
        return host.server().m_129880_(Level.f_46428_);
    }

    /** Terminal on the north face of the core. */
    public static BlockPos terminalPos(BlockPos center) {
        return center.m_7918_(0, 0, -1);
    }

    /** Energy port below the core. */
    public static BlockPos portPos(BlockPos center) {
        return center.m_7918_(0, -1, 0);
    }

    /**
     * Core at the center, terminal north of it, port below it, every other block the casing.
     */
    public static void buildStructure(Level level, BlockPos center, Block casing) {
        // Every one of the 27 positions is filled with casing first. The core, terminal and port
        // then overwrite theirs, so this order matters.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    level.m_46597_(center.m_7918_(x, y, z), casing.m_49966_());
                }
            }
        }
        level.m_46597_(center, ModBlocks.TELEPORTER_CORE.get().m_49966_());
        level.m_46597_(terminalPos(center), ModBlocks.TELEPORTER_ACCESS_TERMINAL.get().m_49966_());
        level.m_46597_(portPos(center), ModBlocks.TELEPORTER_ENERGY_PORT.get().m_49966_());
    }

    /** Offers all it can through the port's energy capability once a tick, as a cable would. */
    public static void feedPort(Host host, Level level, BlockPos port, int ticks) {
        // The port must have a block entity with the energy capability.
        IEnergyStorage storage = level.m_7702_(port).getCapability(ForgeCapabilities.ENERGY, null).orElse(null);
        for (int i = 0; i < ticks; i++) {
            // One unlimited offer per tick, followed by one tick, so the charging rate per tick
            // decides what enters.
            storage.receiveEnergy(Integer.MAX_VALUE, false);
            host.tick(1);
        }
    }
}
