/*
 * Drives logic adapters placed inside a built teleporter structure through their mode screen and a
 * pulse on their east side, then checks the terminal state that follows. One test sets a warner
 * adapter to the all-warnings mode and triggers a simulation from a second adapter. It follows the
 * warner's output for 40 ticks, then charges, feeds energy and warps, checking that the adapters
 * moved 10 blocks east with the box and still work there. The other test checks triggerWarp's chat
 * reply with and without a terminal to find.
 */
package com.obvero.block;

import static org.junit.jupiter.api.Assertions.*;

import com.obvero.ModBlocks;
import com.obvero.TestWorld;
import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;
import com.obvero.block.entity.ObveroLogicAdapterBlockEntity.SignalMode;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import com.obvero.screen.ObveroLogicAdapterScreen;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;

class ObveroLogicAdapterTest {
    /**
     * JUnit builds a new instance for each test, so each test calls TestWorld.fresh() again and
     * works on its own level.
     */
    Host host = TestWorld.fresh();
    ServerLevel level = TestWorld.overworld(host);
    BlockPos c = new BlockPos(0, 80, 20);

    /**
     * Places an adapter block at p and casts whatever block entity is found there; the cast fails
     * if placing did not create an adapter entity.
     */
    ObveroLogicAdapterBlockEntity adapter(BlockPos p) {
        level.m_46597_(p, ModBlocks.TELEPORTER_LOGIC_ADAPTER.get().m_49966_());
        return (ObveroLogicAdapterBlockEntity) level.m_7702_(p);
    }

    TeleporterAccessTerminalBlockEntity terminal(BlockPos center) {
        return (TeleporterAccessTerminalBlockEntity) level.m_7702_(TestWorld.terminalPos(center));
    }

    /** Right-clicks the adapter and presses the button of the mode. */
    void mode(BlockPos p, int id) {
        // The hit vector is the block's corner with face UP; id indexes the opened screen's widget
        // list, so the list order decides which mode each number picks (6 gives WARNINGS_BOTH
        // below).
        level.m_8055_(p).m_60664_(level, host.player(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(p.m_123341_(), p.m_123342_(), p.m_123343_()), Direction.UP, p, false));
        ((Button) assertInstanceOf(ObveroLogicAdapterScreen.class, host.screen()).widgets().get(id)).m_5691_();
    }

    /** Sets the mode, then a redstone block east of the adapter (rising edge) and its removal. */
    void pulse(BlockPos p, int mode) {
        mode(p, mode);
        BlockPos n = p.m_7918_(1, 0, 0);
        level.m_46597_(n, Blocks.f_50330_.m_49966_());
        level.m_46597_(n, Blocks.f_50016_.m_49966_());
    }

    @Test
    void screenModesDriveEachStepAndWarningsPulseTheOutput() {
        TestWorld.buildStructure(level, c, ModBlocks.TELEPORTER_FRAME.get());
        // a and b sit one block up from the center, one east and one west; bSide is the block west
        // of b, where the warner's output is read.
        BlockPos a = c.m_7918_(1, 1, 1), b = c.m_7918_(-1, 1, 1), bSide = b.m_7918_(-1, 0, 0);
        adapter(a);
        ObveroLogicAdapterBlockEntity warner = adapter(b);
        level.m_46597_(c.m_7918_(0, 2, 0), Blocks.f_50752_.m_49966_()); // bedrock: excluded, a warning
        TeleporterAccessTerminalBlockEntity t = terminal(c);
        t.setOffsetWest(1);
        t.setOffsetEast(1);
        t.setOffsetDown(1);
        t.setOffsetUp(2);
        t.setOffsetSouth(2);
        // The target is 10 blocks east of the terminal, which is why every moved position below is
        // looked up at +10 on x.
        BlockPos target = TestWorld.terminalPos(c).m_7918_(10, 0, 0);
        t.setTeleportX(target.m_123341_());
        t.setTeleportY(target.m_123342_());
        t.setTeleportZ(target.m_123343_());

        // Widget 6 puts the warner b into WARNINGS_BOTH.
        mode(b, 6);
        assertEquals(SignalMode.WARNINGS_BOTH, warner.getSignalMode());
        host.tick(1);
        assertTrue(host.renderScreen(0, 0).drawnStrings().contains("Mode: All Warnings"),
                () -> host.renderScreen(0, 0).drawnStrings().toString());

        // Mode 0 then a pulse starts a simulation; the warner raises its output at once because
        // the simulation warns about the excluded block, while a, in a trigger mode, outputs
        // nothing.
        pulse(a, 0);
        assertTrue(t.isProcessing());
        assertTrue(level.m_276867_(bSide), "warnings of the simulation are output");
        assertFalse(level.m_276867_(a.m_7918_(0, 1, 0)), "a trigger mode outputs nothing");
        // After 39 more ticks the output is still up and the 40th tick drops it, so the warning
        // pulse lasts 40 ticks from the trigger.
        host.tick(39);
        assertTrue(level.m_276867_(bSide));
        host.tick(1);
        assertFalse(level.m_276867_(bSide), "the output falls after 40 ticks");

        // Mode 1 starts charging, 150 is fed through the port, and mode 2 performs the warp that
        // moves the box and its adapters.
        pulse(a, 1);
        assertTrue(t.isCharging());
        TestWorld.feedPort(host, level, TestWorld.portPos(c), 150);
        pulse(a, 2);
        BlockPos c2 = c.m_7918_(10, 0, 0), a2 = a.m_7918_(10, 0, 0);
        assertInstanceOf(ObveroLogicAdapterBlockEntity.class, level.m_7702_(a2), "the adapter moved with the box");
        assertNull(level.m_7702_(a));
        // The excluded block stays behind, so the warner, now at bSide + 10 on x, keeps reporting
        // it.
        assertTrue(level.m_276867_(bSide.m_7918_(10, 0, 0)), "the moved warner outputs the bedrock left behind");

        // At the new place, mode 0 starts a simulation again and mode 3 cancels it.
        pulse(a2, 0);
        assertTrue(terminal(c2).isProcessing());
        pulse(a2, 3);
        assertFalse(terminal(c2).isProcessing());
    }

    @Test
    void triggerWarpTellsThePlayer() {
        TestWorld.buildStructure(level, c, ModBlocks.TELEPORTER_FRAME.get());
        // The first adapter is inside the frame and finds the terminal; the one at (20, 64, 20) is
        // away from it, and its reply is the last message received.
        adapter(c.m_7918_(1, 1, 1)).triggerWarp(host.player());
        adapter(new BlockPos(20, 64, 20)).triggerWarp(host.player());
        var said = host.player().getReceivedMessages().stream().map(Component::getString).toList();
        assertTrue(said.contains("Triggering the teleport"), said::toString);
        assertEquals("No terminal found for this logic adapter", said.get(said.size() - 1));
    }
}
