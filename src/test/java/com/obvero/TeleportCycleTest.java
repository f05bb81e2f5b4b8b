/*
 * Drives the access terminal through simulate, confirm, charge and execute on a prebuilt
 * structure. It checks moved blocks, block entity data, the player, energy accounting, each
 * refusal message and the break-event permission check. A static listener cancels block break
 * events at any position the swappable deny predicate accepts. After each test the predicate is
 * reset and the config reloaded. Energy enters only through feedPort ticks at the port below the
 * core.
 */
package com.obvero;

import static org.junit.jupiter.api.Assertions.*;

import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity.WorldType;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class TeleportCycleTest {
    /**
     * C is the core; T lies north of it at (0,62,-1), and PORT lies below it at (0,61,0).
     */
    static final BlockPos C = new BlockPos(0, 62, 0), T = TestWorld.terminalPos(C), PORT = TestWorld.portPos(C);
    /**
     * Tests replace this to cancel break events at chosen positions; the default denies nothing.
     */
    static volatile Predicate<BlockPos> deny = p -> false;

    static {
        // Registered once, when the class loads, so the listener stays for the whole run and reads
        // whatever deny holds when each event fires.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, BlockEvent.BreakEvent.class, e -> {
            if (deny.test(e.getPos())) e.setCanceled(true);
        });
    }

    @AfterEach
    void restore() {
        deny = p -> false;
        // Reloading from a path with no config file runs after each test, so the set calls made
        // here do not carry over.
        Host.boot().reloadConfig(Path.of("no-config"));
    }

    // Structure right under the standing player (0.5,64,0.5); the box holds both; the terminal lands on (50,70,50).
    static TeleporterAccessTerminalBlockEntity build(Host host) {
        TestWorld.buildStructure(TestWorld.overworld(host), C, ModBlocks.TELEPORTER_FRAME.get());
        TeleporterAccessTerminalBlockEntity t = terminal(TestWorld.overworld(host), T);
        // The offsets are taken around the terminal at (0,62,-1): x -1..1, y 61..64, z -1..1. That
        // 3x4x3 box holds the 27 structure blocks and the player's feet at y 64.
        t.setOffsetWest(1);
        t.setOffsetEast(1);
        t.setOffsetDown(1);
        t.setOffsetUp(2);
        t.setOffsetSouth(2);
        t.setTeleportX(50);
        t.setTeleportY(70);
        t.setTeleportZ(50);
        // Fixed formulas: a cost of 300 FE, charging at 100 FE per tick and no leak. The energy
        // message in cycle depends on these.
        ObveRoConfig.ENERGY_FORMULA.set("300");
        ObveRoConfig.CHARGING_SPEED_FORMULA.set("100");
        ObveRoConfig.ENERGY_LEAK_FORMULA.set("0");
        return t;
    }

    static TeleporterAccessTerminalBlockEntity terminal(Level level, BlockPos pos) {
        return (TeleporterAccessTerminalBlockEntity) level.m_7702_(pos);
    }

    static List<String> told(Host host) {
        return host.player().getReceivedMessages().stream().map(Component::getString).toList();
    }

    static String last(Host host) {
        List<String> all = told(host);
        return all.get(all.size() - 1);
    }

    static int energy(TeleporterAccessTerminalBlockEntity t) {
        return t.getEnergyStorage().getEnergyStored();
    }

    static void cycle(Host host, TeleporterAccessTerminalBlockEntity t) {
        ServerPlayer p = host.player();
        t.simulateTeleport(p);
        t.confirmTeleport(p);
        // Two ticks at 100 FE give 200, short of the 300 FE cost, so the first execute is refused
        // with that count.
        TestWorld.feedPort(host, TestWorld.overworld(host), PORT, 2);
        t.executeTeleport(p);
        assertEquals("Not enough energy: 200 of 300 FE.", last(host));
        // Two more ticks fill the buffer past the cost, so the second execute runs.
        TestWorld.feedPort(host, TestWorld.overworld(host), PORT, 2);
        t.executeTeleport(p);
    }

    @ParameterizedTest
    @EnumSource(names = {"OVERWORLD", "NETHER"})
    void cycleMovesBlocksDataAndPlayer(WorldType world) {
        Host host = TestWorld.fresh();
        TeleporterAccessTerminalBlockEntity t = build(host);
        t.setWorldType(world);
        cycle(host, t);
        // 27 is the structure's count; the box's top layer at y 64 holds only the player.
        assertEquals("Teleport complete: 27 blocks, 0 entities and 1 players moved.", last(host));
        ServerLevel from = TestWorld.overworld(host);
        ServerLevel to = host.server().m_129880_(world == WorldType.NETHER ? Level.f_46429_ : Level.f_46428_);
        assertTrue(from.m_8055_(C).m_60795_() && from.m_8055_(T).m_60795_());
        // Every position shifts by the terminal's move of (50,8,51): the core goes from (0,62,0)
        // to (50,70,51), and the port from (0,61,0) to (50,69,51).
        assertTrue(to.m_8055_(new BlockPos(50, 70, 51)).m_60713_(ModBlocks.TELEPORTER_CORE.get()));
        assertTrue(to.m_8055_(new BlockPos(50, 69, 51)).m_60713_(ModBlocks.TELEPORTER_ENERGY_PORT.get()));
        TeleporterAccessTerminalBlockEntity moved = terminal(to, new BlockPos(50, 70, 50));
        assertEquals(50, moved.getTeleportX());
        // The charge travels with the terminal; 15 FE is expected to remain after the 300 FE cost.
        assertEquals(15, energy(moved));
        assertFalse(moved.isProcessing());
        ServerPlayer p = host.player();
        assertSame(to, p.m_9236_());
        // The player at (0.5,64,0.5) shifts by the same (50,8,51).
        assertEquals(List.of(50.5, 72.0, 51.5), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
    }

    @Test
    void energyEntersOnlyWhileChargingAtItsRateUpToTheBufferThenLeaks() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        TeleporterAccessTerminalBlockEntity t = build(host);
        ObveRoConfig.ENERGY_FORMULA.set("100");
        ObveRoConfig.CHARGING_SPEED_FORMULA.set("60");
        ObveRoConfig.ENERGY_LEAK_FORMULA.set("7");
        BlockPos lone = new BlockPos(30, 64, 30);
        level.m_46597_(lone, ModBlocks.TELEPORTER_ENERGY_PORT.get().m_49966_());
        assertEquals(0, level.m_7702_(lone).getCapability(ForgeCapabilities.ENERGY, null).orElse(null)
                .receiveEnergy(1000, false));
        TestWorld.feedPort(host, level, PORT, 1);
        t.simulateTeleport(host.player());
        TestWorld.feedPort(host, level, PORT, 1);
        // Before confirmation the terminal is not charging, so neither tick adds energy.
        assertEquals(0, energy(t));
        t.confirmTeleport(host.player());
        TestWorld.feedPort(host, level, PORT, 1);
        assertEquals(60, energy(t));
        TestWorld.feedPort(host, level, PORT, 1);
        // The second tick would reach 120 but stops at the 105 FE buffer, and the leak of 7 then
        // leaves 98.
        assertEquals(105 - 7, energy(t));
    }

    @Test
    void energyFormulaCountsWhatMovesAndHowFar() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        TeleporterAccessTerminalBlockEntity t = build(host);
        // The item lies inside the box, so it counts as one entity.
        level.m_7967_(new ItemEntity(level, 0.5, 64.2, -0.5, new ItemStack(ModBlocks.OBVERO_COORDINATOR.get())));
        t.setTeleportX(30);
        t.setTeleportY(62);
        t.setTeleportZ(-1);
        // The weights keep each term in its own digits. 27 blocks give 2700000, 1 entity gives
        // 10000, 1 player gives 1000 and the same dimension gives 0. The terminal's move from
        // (0,62,-1) to (30,62,-1) adds 30, for a total of 2711030.
        ObveRoConfig.ENERGY_FORMULA.set("blocks*100000 + entities*10000 + players*1000 + dim*100 + dist");
        t.simulateTeleport(host.player());
        assertTrue(told(host).contains("Simulation: 27 blocks, 1 entities, 1 players; required energy: 2711030 FE."));
        t.cancelTeleport(host.player());
        t.setWorldType(WorldType.NETHER);
        t.simulateTeleport(host.player());
        // Only dim changes, to 1 for the nether, adding 100: 2711130.
        assertTrue(told(host).contains("Simulation: 27 blocks, 1 entities, 1 players; required energy: 2711130 FE."));
    }

    @Test
    void cancelEndsProcessing() {
        Host host = TestWorld.fresh();
        TeleporterAccessTerminalBlockEntity t = build(host);
        ServerPlayer p = host.player();
        t.simulateTeleport(p);
        t.confirmTeleport(p);
        t.cancelTeleport(p);
        assertEquals("Teleport cancelled.", last(host));
        assertFalse(t.isProcessing() || t.isCharging());
        // Cancelling after confirmation stops charging, so a fed tick adds nothing and execute is
        // refused.
        TestWorld.feedPort(host, TestWorld.overworld(host), PORT, 1);
        assertEquals(0, energy(t));
        t.executeTeleport(p);
        assertEquals("The teleporter is not charging; confirm a simulation first.", last(host));
        assertFalse(TestWorld.overworld(host).m_8055_(C).m_60795_());
    }

    @Test
    void eachRefusalTellsWhy() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        TeleporterAccessTerminalBlockEntity t = build(host);
        level.m_46597_(new BlockPos(20, 64, 20), ModBlocks.TELEPORTER_ACCESS_TERMINAL.get().m_49966_());
        refused(host, terminal(level, new BlockPos(20, 64, 20)),
                "The teleporter structure around this terminal is not complete.");
        t.setWorldType(WorldType.NETHER);
        ObveRoConfig.ALLOWED_DIMENSIONS.set(List.of("minecraft:overworld"));
        // With only the nether allowed, the overworld source is refused instead.
        refused(host, t, "Teleporting from or to minecraft:the_nether is not allowed.");
        ObveRoConfig.ALLOWED_DIMENSIONS.set(List.of("minecraft:the_nether"));
        refused(host, t, "Teleporting from or to minecraft:overworld is not allowed.");
        ObveRoConfig.ALLOWED_DIMENSIONS.set(List.of("minecraft:overworld", "minecraft:the_nether"));
        ObveRoConfig.ALLOW_CROSS_DIMENSION_TELEPORT.set(false);
        refused(host, t, "Teleporting to another dimension is disabled.");
        t.setWorldType(WorldType.OVERWORLD);
        ObveRoConfig.MAX_TELEPORT_RANGE.set(10);
        ObveRoConfig.RANGE_PER_EXPANDER.set(50);
        // One expander, replacing the casing at (1,63,1), adds 50 to the base of 10 for a range of
        // 60. The distance from (0,62,-1) to (50,70,50) is sqrt(2500+64+2601) = sqrt(5165), about
        // 71.9.
        level.m_46597_(C.m_7918_(1, 1, 1), ModBlocks.TELEPORTER_RANGE_EXTENSION.get().m_49966_());
        refused(host, t, "The target is 71.9 blocks away; the range is 60.");
        // With the range limit at 0 the range check no longer refuses, so the later checks are
        // reached.
        ObveRoConfig.MAX_TELEPORT_RANGE.set(0);
        // South 1 shrinks the box to z -1..0, leaving the structure's z 1 layer outside.
        t.setOffsetSouth(1);
        refused(host, t, "The teleporter structure must lie inside the selected area.");
        t.setOffsetSouth(2);
        ObveRoConfig.REQUIRE_HULL_COVERAGE.set(true);
        refused(host, t, "The hull is incomplete at -1, 61, -1.");
        ObveRoConfig.REQUIRE_HULL_COVERAGE.set(false);
        // An unparsable formula; only the start of the message is compared.
        ObveRoConfig.ENERGY_FORMULA.set("blocks +");
        refused(host, t, "Formula energyFormula could not be evaluated:");
    }

    /**
     * Runs a simulation, compares the start of the last message and checks that the refusal left
     * the terminal idle.
     */
    static void refused(Host host, TeleporterAccessTerminalBlockEntity t, String message) {
        t.simulateTeleport(host.player());
        assertTrue(last(host).startsWith(message), last(host));
        assertFalse(t.isProcessing());
    }

    @Test
    void pasteModeKeepsTargetBlock() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        TeleporterAccessTerminalBlockEntity t = build(host);
        // (51,69,52) is where the source corner (1,61,1) lands, shifted by (50,8,51).
        BlockPos kept = new BlockPos(51, 69, 52);
        level.m_46597_(kept, Blocks.f_50069_.m_49966_());
        cycle(host, t);
        assertTrue(told(host).contains("Warning: 1 blocks skipped: the paste mode keeps the target block."));
        assertTrue(level.m_8055_(kept).m_60713_(Blocks.f_50069_));
        // The frame whose move was skipped stays at its source position.
        assertTrue(level.m_8055_(new BlockPos(1, 61, 1)).m_60713_(ModBlocks.TELEPORTER_FRAME.get()));
        assertTrue(level.m_8055_(new BlockPos(50, 70, 51)).m_60713_(ModBlocks.TELEPORTER_CORE.get()));
    }

    @Test
    void cancelledBreakEventDeniesAPlayerOnly() {
        Host host = TestWorld.fresh();
        TeleporterAccessTerminalBlockEntity t = build(host);
        // The source box spans x -1..1 and the target box x 49..51, so x 40 separates them.
        deny = p -> p.m_123341_() < 40; // source box only
        refused(host, t, "You may not change blocks in the source or target area.");
        deny = p -> p.m_123341_() >= 40; // target box only
        refused(host, t, "You may not change blocks in the source or target area.");
        // With no player the break check does not apply, so the simulation proceeds even though
        // the target area is still denied.
        t.simulateTeleport(null);
        assertTrue(t.isProcessing());
    }
}
