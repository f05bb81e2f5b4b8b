package com.obvero.block.entity;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base class for Base Mover BlockEntities, providing consistent functionality.
 */
public abstract class ObveRoBlockEntity extends BlockEntity {

    public ObveRoBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Checks if the BlockEntity exists within a Level and is on the client side. */
    public boolean isRemote() {
        // False while the entity is not yet attached to a level, so unattached code takes the
        // server path.
        return this.f_58857_ != null && this.f_58857_.f_46443_;
    }

    /**
     * Gets the level, throwing an exception if it's null.
     * Use where the level is expected to be non-null.
     * @return The non-null level.
     */
    @Nonnull
    protected Level getLevelNN() {
        // Throws NullPointerException with the message "Level was null" instead of returning null.
        return Objects.requireNonNull(f_58857_, "Level was null");
    }

    /** Called by the block when it is removed. */
    public void blockRemoved() {
        // Base implementation does nothing. Subclasses may override.
    }

    /** Marks the block entity as changed, optionally notifying neighbours. */
    public void setChanged(boolean updateComparator) {
        if (this.f_58857_ != null) {
             m_6596_(); // Mark chunk dirty
            // Neighbour updates are sent only from the server and only when asked for; the client
            // just marks itself changed.
            if (updateComparator && !isRemote()) {
                 this.f_58857_.m_46672_(this.f_58858_, this.m_58900_().m_60734_()); // Notify neighbours
            }
        }
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Builds the packet from this entity's update tag, which the reduced tag below supplies.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // Only handled on the client and only for packets flowing server to client; anything else
        // is dropped.
        if (isRemote() && net.getDirection() == PacketFlow.CLIENTBOUND) {
            CompoundTag tag = pkt.m_131708_();
            if (tag != null) {
                // The update tag is read through the normal load path, so client and disk share
                // one format.
                handleUpdateTag(tag);
            }
        }
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    @Override
    @Nonnull
    public CompoundTag m_5995_() {
        // Routed through an overridable hook so subclasses can shrink what is synced without
        // replacing this method.
        return getReducedUpdateTag();
    }

    /** Gets the tag sent to clients; subclasses may reduce it. */
    protected CompoundTag getReducedUpdateTag() {
        return super.m_5995_();
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
