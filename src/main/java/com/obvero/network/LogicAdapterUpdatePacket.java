/*
 * Lets a client ask the server to change one setting on a logic adapter at a given position, sent
 * as a position, a string key and an int value. On the server, handle ignores the request unless
 * the sender currently has an ObveroLogicAdapterMenu open whose block entity sits at that same
 * position. Only the key "mode" has any effect.
 */
package com.obvero.network;

import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;
import com.obvero.menu.ObveroLogicAdapterMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class LogicAdapterUpdatePacket {
    private final BlockPos pos;
    private final String key;
    private final int value;

    public LogicAdapterUpdatePacket(BlockPos pos, String key, int value) {
        this.pos = pos;
        this.key = key;
        this.value = value;
    }

    public static void encode(LogicAdapterUpdatePacket msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.m_130070_(msg.key);
        buf.writeInt(msg.value);
    }

    public static LogicAdapterUpdatePacket decode(FriendlyByteBuf buf) {
        return new LogicAdapterUpdatePacket(
            buf.m_130135_(),
            buf.m_130277_(),
            buf.readInt()
        );
    }

    public static void handle(LogicAdapterUpdatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || player.m_9236_() == null) return;
            // This check limits a player to the adapter whose menu they have open in f_36096_; a
            // packet naming any other position is dropped before the world is read.
            if (!(player.f_36096_ instanceof ObveroLogicAdapterMenu menu)
                    || menu.getBlockEntity() == null
                    || !menu.getBlockEntity().m_58899_().equals(msg.pos)) return;

            BlockEntity be = player.m_9236_().m_7702_(msg.pos);
            if (be instanceof ObveroLogicAdapterBlockEntity adapter) {
                // Any other key is silently ignored, and the raw int goes to SignalMode.byId with
                // no range check here.
                if ("mode".equals(msg.key)) {
                    adapter.setSignalMode(ObveroLogicAdapterBlockEntity.SignalMode.byId(msg.value));
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
