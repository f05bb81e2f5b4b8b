/*
 * Menu for the access terminal with two synced integers: stored energy in slot 0 and its maximum
 * in slot 1. The client builds it from a buffer, and the server builds it from the live block
 * entity and its data.
 */
package com.obvero.menu;

import com.obvero.ModMenuTypes;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

/**
 * Menu of the access terminal; it has no slots, only the synced energy values.
 */
public class TeleporterAccessTerminalMenu extends ObveRoBlockEntityMenu<TeleporterAccessTerminalBlockEntity> {

    /**
     * If the buffer's position holds no terminal, the block entity is null and the base class
     * reports the menu as no longer valid.
     */
    public TeleporterAccessTerminalMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        this(containerId, inventory, lookUp(inventory, buf, TeleporterAccessTerminalBlockEntity.class),
                new SimpleContainerData(2));
    }

    public TeleporterAccessTerminalMenu(int containerId, Inventory inventory,
            @Nullable TeleporterAccessTerminalBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.TELEPORTER_ACCESS_TERMINAL.get(), containerId, blockEntity, data);
    }

    public int getEnergy() {
        return data.m_6413_(0);
    }

    public int getMaxEnergy() {
        return data.m_6413_(1);
    }
}
