/*
 * Checks /obvero undo through the test host. With empty history the command replies "Nothing to
 * undo". A player at permission 0 gets a parse error while cheats are required, and a player at
 * level 2 reverts one teleport cycle exactly once. After UndoManager.setRequireCheats(false), a
 * level-0 player reaches the command again.
 */
package com.obvero;

import static org.junit.jupiter.api.Assertions.*;

import com.teleportapi.undo.UndoManager;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.core.BlockPos;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UndoCommandTest {
    @AfterEach
    void restore() {
        Host.boot().reloadConfig(Path.of("no-config"));
    }

    @Test
    void undoPutsBackTheLastTeleportForPermittedPlayers() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        // Empties the player's history so the first undo is known to find nothing.
        UndoManager.getInstance().clearHistory(host.player());
        assertEquals(List.of("Nothing to undo"), host.runCommand("/obvero undo"));
        TeleportCycleTest.cycle(host, TeleportCycleTest.build(host));
        BlockPos core = TeleportCycleTest.C, moved = new BlockPos(50, 70, 51);
        host.player().setPermissionLevel(0);
        // At permission 0 the undo literal is refused while parsing, so the reply is a syntax
        // error and the core position is left as the cycle put it.
        assertEquals(List.of("Incorrect argument for command at position 11: ...bvero undo<--[HERE]"), host.runCommand("/obvero undo"));
        assertTrue(level.m_8055_(core).m_60795_());
        host.player().setPermissionLevel(2);
        assertEquals(List.of("Undid the last teleport"), host.runCommand("/obvero undo"));
        assertTrue(level.m_8055_(core).m_60713_(ModBlocks.TELEPORTER_CORE.get()));
        assertTrue(level.m_8055_(moved).m_60795_());
        assertEquals(50, TeleportCycleTest.terminal(level, TeleportCycleTest.T).getTeleportX());
        // Only one teleport was recorded, so a second undo has nothing left.
        assertEquals(List.of("Nothing to undo"), host.runCommand("/obvero undo"));
        UndoManager.setRequireCheats(false);
        host.player().setPermissionLevel(0);
        // Without the cheat requirement a level-0 player gets through, and the history is still
        // empty.
        assertEquals(List.of("Nothing to undo"), host.runCommand("/obvero undo"));
    }
}
