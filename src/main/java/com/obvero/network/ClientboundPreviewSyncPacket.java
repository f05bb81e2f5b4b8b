/*
 * Carries the client-side preview state for one terminal position from server to client. encode
 * writes the terminal position and the enabled flag, then the dimension ids, target position and
 * eight ints only when enabled. decode reads back in exactly that order, so the two methods must
 * change together. handle queues the change and either passes a PreviewData to
 * PreviewManager.updatePreview or calls PreviewManager.removePreview for that terminal position.
 */
package com.obvero.network;

import com.obvero.client.PreviewManager;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server→Client packet to sync preview data for rendering.
 * When disabled, only the terminal position is sent and the client preview is removed.
 */
public class ClientboundPreviewSyncPacket {

    private final BlockPos terminalPos;
    private final boolean enabled;
    private final ResourceLocation sourceDim;
    private final ResourceLocation targetDim;
    private final BlockPos targetPos;
    /**
     * The six face values keep the order north, south, east, west, up, down on the wire, in the
     * constructor and in PreviewData; swapping any two would silently move a value to another
     * face.
     */
    private final int north, south, east, west, up, down;
    private final int rotation;
    private final int mirror;

    public ClientboundPreviewSyncPacket(
            BlockPos terminalPos,
            boolean enabled,
            @Nullable ResourceLocation sourceDim,
            @Nullable ResourceLocation targetDim,
            @Nullable BlockPos targetPos,
            int north, int south, int east, int west, int up, int down,
            int rotation,
            int mirror) {
        this.terminalPos = terminalPos;
        this.enabled = enabled;
        this.sourceDim = sourceDim;
        this.targetDim = targetDim;
        this.targetPos = targetPos;
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
        this.up = up;
        this.down = down;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    public static void encode(ClientboundPreviewSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.terminalPos);
        buf.writeBoolean(msg.enabled);

        // When enabled is false nothing follows the flag, which is why decode must stop reading
        // right after the flag in that case.
        if (msg.enabled) {
            buf.m_130085_(msg.sourceDim);
            buf.m_130085_(msg.targetDim);
            buf.m_130064_(msg.targetPos);
            buf.writeInt(msg.north);
            buf.writeInt(msg.south);
            buf.writeInt(msg.east);
            buf.writeInt(msg.west);
            buf.writeInt(msg.up);
            buf.writeInt(msg.down);
            buf.writeInt(msg.rotation);
            buf.writeInt(msg.mirror);
        }
    }

    public static ClientboundPreviewSyncPacket decode(FriendlyByteBuf buf) {
        BlockPos terminalPos = buf.m_130135_();
        boolean enabled = buf.readBoolean();

        if (enabled) {
            // Java evaluates arguments left to right, so the order of these read calls is the wire
            // order: source dimension, target dimension, target position, six faces, rotation,
            // then mirror.
            return new ClientboundPreviewSyncPacket(
                    terminalPos,
                    true,
                    buf.m_130281_(),
                    buf.m_130281_(),
                    buf.m_130135_(),
                    buf.readInt(), buf.readInt(),
                    buf.readInt(), buf.readInt(),
                    buf.readInt(), buf.readInt(),
                    buf.readInt(),
                    buf.readInt());
        } else {
            // A disabled packet carries nulls and zeros here; handle only reads terminalPos in
            // that branch, so these placeholders never reach PreviewManager.
            return new ClientboundPreviewSyncPacket(terminalPos, false,
                    null, null, null, 0, 0, 0, 0, 0, 0, 0, 0);
        }
    }

    public static void handle(ClientboundPreviewSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Preview changes are deferred with enqueueWork so PreviewManager is touched on the main
        // game thread rather than the network thread.
        ctx.get().enqueueWork(() -> {
            if (msg.enabled) {
                PreviewManager.updatePreview(new PreviewManager.PreviewData(
                        msg.terminalPos,
                        msg.sourceDim,
                        msg.targetDim,
                        msg.targetPos,
                        msg.north, msg.south, msg.east, msg.west, msg.up, msg.down,
                        msg.rotation,
                        msg.mirror));
            } else {
                PreviewManager.removePreview(msg.terminalPos);
            }
        });
        // The packet is marked handled at once, before the queued task has run.
        ctx.get().setPacketHandled(true);
    }
}
