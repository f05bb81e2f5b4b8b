package com.obvero.menu;

import com.obvero.ModMenuTypes;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;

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
 * Menu of the access terminal; it has no slots, only the synced energy values.
 */
public class TeleporterAccessTerminalMenu extends AbstractContainerMenu {
    @Nullable
    private final TeleporterAccessTerminalBlockEntity blockEntity;
    private final ContainerData data;

    // Client side: the terminal is looked up at the position the server wrote into the buffer.
    public TeleporterAccessTerminalMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        this(containerId, inventory,
                inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()) instanceof TeleporterAccessTerminalBlockEntity terminal ? terminal : null,
                new SimpleContainerData(2));
    }

    public TeleporterAccessTerminalMenu(int containerId, Inventory inventory,
            @Nullable TeleporterAccessTerminalBlockEntity blockEntity, ContainerData data) {
        super(ModMenuTypes.TELEPORTER_ACCESS_TERMINAL.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        m_38884_(data);
    }

    @Nullable
    public TeleporterAccessTerminalBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public int getEnergy() {
        return data.m_6413_(0);
    }

    public int getMaxEnergy() {
        return data.m_6413_(1);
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
