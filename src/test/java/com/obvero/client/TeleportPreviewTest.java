/*
 * Checks the client preview of a simulated teleport. A rendered frame should draw the source and
 * target boxes and ghost blocks, and a cancel or a confirm should remove them. Under LOCAL
 * visibility only the asking player sees them. Each test starts on a fresh host with
 * PreviewManager cleared, and the @AfterEach puts visibility back to GLOBAL so a LOCAL setting
 * does not carry into other tests.
 */
package com.obvero.client;

import static org.junit.jupiter.api.Assertions.*;

import com.obvero.*;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.*;

class TeleportPreviewTest {
    static final BlockPos C = new BlockPos(3, 64, 6);
    Host host;

    @BeforeEach
    void start() {
        host = TestWorld.fresh();
        PreviewManager.clear();
    }

    @AfterEach
    void restore() { ObveRoConfig.PREVIEW_VISIBILITY.set(ObveRoConfig.PreviewVisibility.GLOBAL); }

    /**
     * Margins west 1, east 1, down 1, up 1, south 2 and north 0 make a 3 by 3 by 3 box, and the
     * target terminal goes to (5, 66, 12).
     */
    TeleporterAccessTerminalBlockEntity terminal() {
        ServerLevel level = TestWorld.overworld(host);
        TestWorld.buildStructure(level, C, ModBlocks.TELEPORTER_FRAME.get());
        var t = (TeleporterAccessTerminalBlockEntity) level.m_7702_(TestWorld.terminalPos(C));
        t.setOffsetWest(1); t.setOffsetEast(1); t.setOffsetDown(1); t.setOffsetUp(1); t.setOffsetSouth(2);
        t.setTeleportX(5); t.setTeleportY(66); t.setTeleportZ(12);
        return t;
    }

    /**
     * Rounds to whole blocks so floating error from the relative coordinates cannot break
     * equality.
     */
    static long r(double v) { return Math.round(v); }

    /**
     * Box corners are stored relative to c, so adding c's components gives world positions; each
     * box becomes r, g, b, then min x, y, z and max x, y, z, all rounded.
     */
    List<List<Long>> frameBoxes(Vec3 c) {
        List<List<Long>> out = new ArrayList<>();
        for (LevelRenderer.LineBox b : LevelRenderer.drawnBoxes()) {
            double[] lo = b.relMin(), hi = b.relMax();
            out.add(List.of(r(b.r()), r(b.g()), r(b.b()), r(lo[0] + c.f_82479_), r(lo[1] + c.f_82480_), r(lo[2] + c.f_82481_),
                    r(hi[0] + c.f_82479_), r(hi[1] + c.f_82480_), r(hi[2] + c.f_82481_)));
        }
        return out;
    }

    @Test
    void frameDrawsBoxesAndGhostsUntilCancelled() {
        TeleporterAccessTerminalBlockEntity t = terminal();
        t.simulateTeleport(host.player());
        Vec3 c = host.renderFrame().m_90583_();

        // The second box is the target (5, 66, 12) widened by west/east 1 to x 4..7, by down/up 1
        // to y 65..68 and by south 2 to z 12..15, with max corners one past the last block; by the
        // same rule the first box puts the source terminal at (3, 64, 5).
        assertEquals(Set.of(List.of(0L, 1L, 1L, 2L, 63L, 5L, 5L, 66L, 8L), List.of(1L, 1L, 0L, 4L, 65L, 12L, 7L, 68L, 15L)),
                new HashSet<>(frameBoxes(c)));
        Map<BlockPos, BlockState> ghosts = new HashMap<>();
        Minecraft.m_91087_().m_91289_().drawnBlocks().forEach(d -> ghosts.put(
                new BlockPos((int) r(d.x() + c.f_82479_), (int) r(d.y() + c.f_82480_), (int) r(d.z() + c.f_82481_)), d.state()));
        // 27 is the 3 by 3 by 3 box; the core ghost lands at (5, 66, 13), one south of the
        // terminal ghost at the target.
        assertEquals(27, ghosts.size(), ghosts::toString);
        assertTrue(ghosts.get(new BlockPos(5, 66, 13)).m_60713_(ModBlocks.TELEPORTER_CORE.get()));
        assertTrue(ghosts.get(new BlockPos(5, 66, 12)).m_60713_(ModBlocks.TELEPORTER_ACCESS_TERMINAL.get()));

        t.cancelTeleport(host.player());
        host.renderFrame();
        assertEquals(List.of(), LevelRenderer.drawnBoxes());
        assertEquals(List.of(), Minecraft.m_91087_().m_91289_().drawnBlocks());

        t.simulateTeleport(host.player());
        t.confirmTeleport(host.player()); // hidePreviewAfterSimulation
        host.renderFrame();
        assertEquals(List.of(), LevelRenderer.drawnBoxes());
    }

    @Test
    void localPreviewReachesOnlyTheAskingPlayer() {
        ObveRoConfig.PREVIEW_VISIBILITY.set(ObveRoConfig.PreviewVisibility.LOCAL);
        TeleporterAccessTerminalBlockEntity t = terminal();
        // With a null player under LOCAL the simulation still runs, but no one receives the
        // preview, so nothing is drawn.
        t.simulateTeleport(null);
        assertTrue(t.isProcessing());
        host.renderFrame();
        assertEquals(List.of(), LevelRenderer.drawnBoxes());

        t.cancelTeleport(null);
        // Asked for by the host's player, the same LOCAL preview draws both boxes.
        t.simulateTeleport(host.player());
        host.renderFrame();
        assertEquals(2, LevelRenderer.drawnBoxes().size());
    }
}
