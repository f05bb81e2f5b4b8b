package com.obvero.menu;

import com.obvero.ModMenuTypes;
import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the logic adapter; the data slots are mode id, output strength, output timer and input
 * flag, in the order the block entity's syncer gives them.
 */
public class ObveroLogicAdapterMenu extends AbstractContainerMenu {
    @Nullable
    private final ObveroLogicAdapterBlockEntity blockEntity;
    private final ContainerData data;

    // Client side: the adapter is looked up at the position the server wrote into the buffer.
    public ObveroLogicAdapterMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        this(containerId, inventory,
                inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()) instanceof ObveroLogicAdapterBlockEntity adapter ? adapter : null,
                new SimpleContainerData(4));
    }

    public ObveroLogicAdapterMenu(int containerId, Inventory inventory,
            @Nullable ObveroLogicAdapterBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.TELEPORTER_LOGIC_ADAPTER.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        m_38884_(data);
    }

    @Nullable
    public ObveroLogicAdapterBlockEntity getBlockEntity() {
        return blockEntity;
    }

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
        return data.m_6413_(3) != 0;
    }

    @Override
    public boolean m_6875_(@Nonnull Player player) {
        return blockEntity != null && !blockEntity.m_58901_();
    }

    @Nonnull
    @Override
    public ItemStack m_7648_(@Nonnull Player player, int index) {
        return ItemStack.f_41583_;
    }
}
