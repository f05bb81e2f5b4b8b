/*
 * Opens the terminal screen by using a terminal block, types into its nine number boxes and
 * presses its three cycle buttons. It then checks that the server-side block entity took the
 * values and that non-numeric input is ignored. It also checks that the energy bar shows its
 * tooltip only when hovered and that saving and loading keep every setting and the energy.
 */
package com.obvero.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.obvero.ModBlocks;
import com.obvero.TestWorld;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import java.util.List;
import net.minecraft.client.gui.components.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.*;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;

class TeleporterAccessTerminalScreenTest {
    /** World, mode, method ids, then X, Y, Z, north, south, west, east, up, down. */
    static List<Integer> settings(TeleporterAccessTerminalBlockEntity t) {
        return List.of(t.getWorldType().getId(), t.getTeleportMode().getId(), t.getTeleportMethod().getId(),
                t.getTeleportX(), t.getTeleportY(), t.getTeleportZ(), t.getOffsetNorth(), t.getOffsetSouth(),
                t.getOffsetWest(), t.getOffsetEast(), t.getOffsetUp(), t.getOffsetDown());
    }

    @Test
    void screenEditsTheServerTerminalShowsEnergyAndSettingsSurviveSave() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        BlockPos pos = new BlockPos(2, 64, 2);
        level.m_46597_(pos, ModBlocks.TELEPORTER_ACCESS_TERMINAL.get().m_49966_());
        var terminal = (TeleporterAccessTerminalBlockEntity) level.m_7702_(pos);
        level.m_8055_(pos).m_60664_(level, host.player(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(2.5, 64.5, 2), Direction.NORTH, pos, false));
        var screen = assertInstanceOf(TeleporterAccessTerminalScreen.class, host.screen());

        List<?> w = screen.widgets(); // X, Y, Z, N, S, W, E, up, down, then world, mode, method
        String[] typed = { "123", "-45", "678", "1", "2", "3", "4", "5", "6" };
        for (int i = 0; i < 9; i++) ((EditBox) w.get(i)).m_94144_(typed[i]);
        // One press each on world, mode and method leaves each at id 1, the first three values
        // expected.
        for (int i = 9; i < 12; i++) ((Button) w.get(i)).m_5691_();
        List<Integer> expected = List.of(1, 1, 1, 123, -45, 678, 1, 2, 3, 4, 5, 6);
        assertEquals(expected, settings(terminal));

        ((EditBox) w.get(0)).m_94144_("7a");
        ((EditBox) w.get(7)).m_94144_("up");
        assertEquals(expected, settings(terminal), "non-numbers change nothing");

        // receiveEnergy takes energy only while charging, so the terminal loads it from a tag.
        CompoundTag energy = new CompoundTag();
        energy.m_128365_("Energy", IntTag.m_128679_(12345));
        // The tag holds only Energy, yet the typed settings survive, as the reload check below
        // confirms.
        terminal.m_142466_(energy);
        // The bar is hovered 160 right and 30 down from the screen's corner; 20 further left gives
        // no tooltip.
        int barX = screen.leftPos() + 160, barY = screen.topPos() + 30;
        host.tick(1);
        // 12345 out of a capacity of 1000000 FE.
        assertTrue(host.renderScreen(barX, barY).tooltips().contains("12345 / 1000000 FE"),
                () -> host.renderScreen(barX, barY).tooltips().toString());
        assertEquals(List.of(), host.renderScreen(barX - 20, barY).tooltips());

        // A new block entity with the same position and state, loaded from the terminal's saved
        // tag, must show the same twelve values and 12345 energy.
        var loaded = new TeleporterAccessTerminalBlockEntity(pos, terminal.m_58900_());
        loaded.m_142466_(terminal.m_187482_());
        assertEquals(expected, settings(loaded));
        assertEquals(12345, loaded.getEnergyStorage().getEnergyStored());
    }
}
