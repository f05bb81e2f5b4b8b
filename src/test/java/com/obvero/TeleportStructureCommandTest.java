/*
 * Runs the TeleportStructure command through the host. At permission level 0 the blocks stay put,
 * and at level 2 a stone and a terminal move with the terminal's stored data. Each malformed line
 * gets its own error.
 */
package com.obvero;

import static org.junit.jupiter.api.Assertions.*;

import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;

class TeleportStructureCommandTest {
    @Test
    void movesBlocksWithTheirData() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        BlockPos stone = new BlockPos(0, 64, 0), terminal = new BlockPos(1, 65, 0);
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        level.m_46597_(terminal, ModBlocks.TELEPORTER_ACCESS_TERMINAL.get().m_49966_());
        ((TeleporterAccessTerminalBlockEntity) level.m_7702_(terminal)).setTeleportX(123);

        host.player().setPermissionLevel(0);
        // At level 0 the command is not available, so the reply starts with Unknown and the stone
        // stays.
        assertTrue(host.runCommand("/TeleportStructure 0,64,0;1,65,0 to 10,70,10").get(0).startsWith("Unknown"));
        assertTrue(level.m_8055_(stone).m_60713_(Blocks.f_50069_));
        host.player().setPermissionLevel(2);
        List<String> told = host.runCommand("/TeleportStructure 0,64,0;1,65,0 to 10,70,10");

        assertTrue(told.get(0).startsWith("Teleported structure"), told.toString());
        assertTrue(level.m_8055_(stone).m_60795_());
        assertTrue(level.m_8055_(terminal).m_60795_());
        assertTrue(level.m_8055_(new BlockPos(10, 70, 10)).m_60713_(Blocks.f_50069_));
        // The source's minimum corner (0,64,0) maps to (10,70,10), so the terminal at (1,65,0)
        // lands at (11,71,10) and still reports teleportX 123.
        assertEquals(123, ((TeleporterAccessTerminalBlockEntity) level.m_7702_(new BlockPos(11, 71, 10))).getTeleportX());
    }

    @Test
    void refusesMalformedLines() {
        Host host = TestWorld.fresh();
        // A line with no "to", a single source point, and a coordinate with only two parts each
        // give their own error.
        assertEquals(List.of("Error: Invalid format. Use: x1,y1,z1;x2,y2,z2 to x3,y3,z3"),
                host.runCommand("TeleportStructure nonsense"));
        assertEquals(List.of("Error: Invalid source points. Use: x1,y1,z1;x2,y2,z2"),
                host.runCommand("TeleportStructure 0,64,0 to 5,70,5"));
        assertEquals(List.of("Error: Invalid coordinate format: 0,64"),
                host.runCommand("TeleportStructure 0,64;1,64,0 to 5,70,5"));
    }
}
