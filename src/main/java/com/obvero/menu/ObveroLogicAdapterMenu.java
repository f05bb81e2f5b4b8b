package com.obvero.menu;

import com.obvero.ModMenuTypes;
import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

/**
 * Menu of the logic adapter; the data slots are mode id, output strength, output timer and input
 * flag, in the order the block entity's syncer gives them.
 */
public class ObveroLogicAdapterMenu extends ObveRoBlockEntityMenu<ObveroLogicAdapterBlockEntity> {

    public ObveroLogicAdapterMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        // This is the client path. The four slots read 0 until the server's first sync arrives.
        this(containerId, inventory, lookUp(inventory, buf, ObveroLogicAdapterBlockEntity.class),
                new SimpleContainerData(4));
    }

    public ObveroLogicAdapterMenu(int containerId, Inventory inventory,
            @Nullable ObveroLogicAdapterBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.TELEPORTER_LOGIC_ADAPTER.get(), containerId, blockEntity, data);
    }

    /**
     * Indices 0 to 3 must follow the order of the block entity's syncer. If the order changes
     * here, every getter is shifted.
     */
    public int getSignalModeId() {
        return data.m_6413_(0);
    }

    public int getOutputSignalStrength() {
        return data.m_6413_(1);
    }

    public int getOutputTimer() {
        return data.m_6413_(2);
    }

    public boolean hasInputSignal() {
        // Any non-zero value counts as a present input.
        return data.m_6413_(3) != 0;
    }
}
