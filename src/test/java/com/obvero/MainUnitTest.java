/*
 * Builds a 3x3x3 structure whose casing is the main unit itself and right-clicks a corner. It
 * expects no message for the complete build and an Invalid Structure message for each of two
 * broken ones.
 */
package com.obvero;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;

class MainUnitTest {
    @Test
    void rightClickAcceptsOnlyTheCompleteStructure() {
        Host host = TestWorld.fresh();
        ServerLevel level = TestWorld.overworld(host);
        ServerPlayer player = host.player();
        BlockPos center = new BlockPos(0, 80, 0);
        BlockPos corner = center.m_7918_(1, 1, 1);
        TestWorld.buildStructure(level, center, ModBlocks.TELEPORTER_MAIN_UNIT.get());
        // The hit lands on the top face of the corner block at y 81, whose top is at y 82.
        Runnable click = () -> level.m_8055_(corner).m_60664_(level, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(1.5, 82, 1.5), Direction.UP, corner, false));

        click.run();
        assertEquals(List.of(), player.getReceivedMessages());

        // buildStructure already placed one port below the center; this one above it makes two.
        level.m_46597_(center.m_7918_(0, 1, 0), ModBlocks.TELEPORTER_ENERGY_PORT.get().m_49966_()); // second port
        click.run();
        level.m_46597_(center.m_7918_(0, 1, 0), ModBlocks.TELEPORTER_MAIN_UNIT.get().m_49966_());
        level.m_46597_(center.m_7918_(-1, -1, -1), Blocks.f_50016_.m_49966_()); // missing casing
        click.run();
        List<Component> told = player.getReceivedMessages();
        // Two messages in total: one for each broken build and none from the first click.
        assertEquals(2, told.size());
        told.forEach(m -> assertTrue(m.getString().contains("Invalid Structure"), m::getString));
    }
}
