package com.obvero.menu;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Base for the slotless menus of ObveRo block entities: the block entity and its synced data.
 */
public abstract class ObveRoBlockEntityMenu<T extends BlockEntity> extends AbstractContainerMenu {
    /**
     * This is null when the client found no matching block entity at the sent position.
     */
    @Nullable
    private final T blockEntity;
    protected final ContainerData data;

    protected ObveRoBlockEntityMenu(MenuType<?> type, int containerId, @Nullable T blockEntity, ContainerData data) {
        super(type, containerId);
        this.blockEntity = blockEntity;
        this.data = data;
        m_38884_(data);
    }

    /**
     * Client side: the block entity at the position the server wrote into the buffer, or null when
     * it is missing or of another type.
     */
    @Nullable
    protected static <T extends BlockEntity> T lookUp(Inventory inventory, FriendlyByteBuf buf, Class<T> type) {
        // This reads one value from buf, so the server must write the block position first.
        BlockEntity be = inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_());
        // isInstance is false for null too, so a missing block entity and a block entity of
        // another type both give null.
        return type.isInstance(be) ? type.cast(be) : null;
    }

    @Nullable
    public T getBlockEntity() {
        return blockEntity;
    }

    @Override
    public boolean m_6875_(@Nonnull Player player) {
        // A menu without a block entity, or one whose block entity is gone, reports false for
        // every player.
        return blockEntity != null && !blockEntity.m_58901_();
    }

    @Nonnull
    @Override
    public ItemStack m_7648_(@Nonnull Player player, int index) {
        // The menu has no slots, so every index returns the same constant.
        return ItemStack.f_41583_;
    }
}
