/*
 * Exercises the coordinator item against a terminal in a built structure, using clicks on blocks
 * with or without sneaking, uses in air and its tooltip lines. It covers copying in Teleport
 * Coordinates and Sync All modes and pasting back through a casing block. It also covers refusal
 * while a simulation runs, picking a target from another block and clearing. The last parts are
 * cycling modes and turning two picked corners into margins measured from the terminal. click and
 * air return the last chat line and then empty the list, so each check sees only that action's
 * reply.
 */
package com.obvero.item;

import static org.junit.jupiter.api.Assertions.*;

import com.obvero.ModBlocks;
import com.obvero.TestWorld;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import com.obvero.screen.TeleporterAccessTerminalScreen;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.*;

class ObveroCoordinatorItemTest {
    static final BlockPos CENTER = new BlockPos(0, 80, 0);
    ServerLevel level;
    ServerPlayer p;
    TeleporterAccessTerminalBlockEntity t;

    @BeforeEach
    void setUp() {
        Host host = TestWorld.fresh();
        level = TestWorld.overworld(host);
        p = host.player();
        TestWorld.buildStructure(level, CENTER, ModBlocks.TELEPORTER_FRAME.get());
        t = (TeleporterAccessTerminalBlockEntity) level.m_7702_(TestWorld.terminalPos(CENTER));
    }

    static ItemStack coordinator() {
        return new ItemStack(ModBlocks.OBVERO_COORDINATOR.get());
    }

    /**
     * The stack is put in the main hand first, so the stack the test uses is the one the player
     * holds during the click.
     */
    String click(ItemStack s, BlockPos pos, boolean sneak) {
        p.m_21008_(InteractionHand.MAIN_HAND, s);
        p.m_20260_(sneak);
        s.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), Direction.UP, pos, false)));
        return last();
    }

    String air(ItemStack s, boolean sneak) {
        p.m_21008_(InteractionHand.MAIN_HAND, s);
        p.m_20260_(sneak);
        s.m_41682_(level, p, InteractionHand.MAIN_HAND);
        return last();
    }

    /**
     * Returns an empty string when the action sent nothing.
     */
    String last() {
        List<Component> m = p.getReceivedMessages();
        p.clearReceivedMessages();
        return m.isEmpty() ? "" : m.get(m.size() - 1).getString();
    }

    /**
     * Only the first four tooltip lines are kept, and null is passed as the last argument.
     */
    String tip(ItemStack s) {
        List<Component> l = new ArrayList<>();
        s.m_41720_().m_7373_(s, level, l, null);
        return l.stream().limit(4).map(Component::getString).toList().toString();
    }

    /**
     * Order is X, Y, Z, north, south, west, east, up, down; set takes values in the same order, so
     * the first set below stores target 40, 70, 30 with north 0, south 2 and every other margin 1.
     */
    List<Integer> settings() {
        return List.of(t.getTeleportX(), t.getTeleportY(), t.getTeleportZ(), t.getOffsetNorth(), t.getOffsetSouth(),
                t.getOffsetWest(), t.getOffsetEast(), t.getOffsetUp(), t.getOffsetDown());
    }

    void set(int... v) {
        t.setTeleportX(v[0]); t.setTeleportY(v[1]); t.setTeleportZ(v[2]); t.setOffsetNorth(v[3]);
        t.setOffsetSouth(v[4]); t.setOffsetWest(v[5]); t.setOffsetEast(v[6]); t.setOffsetUp(v[7]); t.setOffsetDown(v[8]);
    }

    @Test
    void copiesByModePastesRefusesWhileProcessingAndPicksTarget() {
        // casing is inside the frame, and clicking it reaches the same terminal as clicking the
        // terminal itself.
        BlockPos casing = CENTER.m_7918_(1, 1, 1);
        set(40, 70, 30, 0, 2, 1, 1, 1, 1);
        List<Integer> orig = settings();
        ItemStack cords = coordinator(), sync = coordinator();
        assertEquals("[Mode: Teleport Coordinates, Empty, , RMB on other blocks: Pick Coord/Corner]", tip(cords));

        // A sneak click copies; in the default mode only the target is stored, as the next tooltip
        // shows.
        assertEquals("Copied coordinates to the coordinator", click(cords, casing, true));
        assertEquals("[Mode: Teleport Coordinates, Target: 40, 70, 30, , RMB on other blocks: Pick Coord/Corner]", tip(cords));
        ObveroCoordinatorItem.setMode(sync, ObveroCoordinatorItem.CoordinatorMode.SYNC_ALL);
        assertEquals("Copied all settings to the coordinator", click(sync, t.m_58899_(), true));
        assertEquals("[Mode: Sync All, Target: 40, 70, 30, Margins stored, ]", tip(sync));

        set(0, 0, 0, 9, 9, 9, 9, 9, 9);
        // All nine values were scrambled just before, so this paste must restore every one of them
        // from the Sync All copy.
        assertEquals("Settings pasted to the terminal", click(sync, casing, false));
        assertEquals(orig, settings());

        BlockPos stone = new BlockPos(7, 60, -5);
        level.m_46597_(stone, Blocks.f_50069_.m_49966_());
        // A block outside the structure, clicked without sneaking, becomes the stored target.
        assertEquals("Teleport target set to 7, 60, -5", click(cords, stone, false));
        t.simulateTeleport(p);
        assertTrue(t.isProcessing(), () -> last());
        // Drops the messages the simulation sent so the next click's reply is read alone.
        last();
        assertEquals("A teleport is in progress", click(cords, casing, false));
        assertEquals(orig, settings());
        t.cancelTeleport(p);
        // After the cancel the same paste succeeds, and only X, Y and Z change to 7, 60, -5.
        click(cords, casing, false);
        assertEquals(List.of(7, 60, -5), settings().subList(0, 3));
        assertEquals(orig.subList(3, 9), settings().subList(3, 9), "TELEPORT_CORDS pastes no margins");

        assertEquals("Coordinator cleared", air(sync, false));
        assertEquals("[Mode: Sync All, , RMB on other blocks: Pick Coord/Corner, Sync All + RMB Air: Clear Coordinator]", tip(sync));
        assertEquals("", air(cords, false), "only SYNC_ALL clears");
        assertTrue(tip(cords).contains("Target: 7, 60, -5"));
    }

    @Test
    void sneakUseCyclesModesAndTwoCornersBecomeMarginsFromTheTerminal() {
        ItemStack s = coordinator();
        // Sneak use in air cycles Teleport Coordinates, Margin Offsets, Sync All, then back to
        // Teleport Coordinates.
        assertEquals("Coordinator mode: Margin Offsets", air(s, true));
        BlockPos a = new BlockPos(4, 90, 5), b = new BlockPos(-3, 78, 2);
        assertEquals("First corner set at 4, 90, 5", click(s, a, false));
        assertTrue(tip(s).contains("First corner set"), tip(s));
        assertEquals("Area captured from 4, 90, 5 to -3, 78, 2", click(s, b, false));
        assertTrue(tip(s).contains("Area: 4, 90, 5 to -3, 78, 2"), tip(s));
        set(11, 12, 13, 9, 9, 9, 9, 9, 9);
        // The corners span x -3..4, y 78..90 and z 2..5, so from the terminal this gives west 3,
        // east 4, down 2, up 10 and south 5 - (-1) = 6, while X, Y, Z stay 11, 12, 13.
        assertEquals("Settings pasted to the terminal", click(s, CENTER.m_7918_(-1, 0, 1), false));
        // terminal at (0,80,-1): the box lies wholly south of it, so north clamps to 0
        assertEquals(List.of(11, 12, 13, 0, 6, 3, 4, 10, 2), settings());
        assertEquals("Coordinator mode: Sync All", air(s, true));
        assertEquals("Coordinator mode: Teleport Coordinates", air(s, true));
    }

    @Test
    void emptyCoordinatorOpensTheTerminalScreen() {
        // An empty coordinator used on the terminal without sneaking opens the terminal screen
        // instead of pasting.
        click(coordinator(), t.m_58899_(), false);
        assertInstanceOf(TeleporterAccessTerminalScreen.class, Host.boot().screen());
    }
}
