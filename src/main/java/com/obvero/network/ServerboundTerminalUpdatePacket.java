/*
 * Carries one named integer setting for a terminal block from client to server and applies it
 * there. The client supplies a block position, a key naming the setting and a value; encode and
 * decode move these three fields, and handle routes the value to the matching setter on the
 * terminal.
 */
package com.obvero.network;

import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;
import com.obvero.menu.TeleporterAccessTerminalMenu;

import java.util.function.Supplier;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class ServerboundTerminalUpdatePacket {
    
    private final BlockPos pos;
    private final String key;
    private final int value;
    
    public ServerboundTerminalUpdatePacket(@Nonnull BlockPos pos, @Nonnull String key, int value) {
        this.pos = pos;
        this.key = key;
        this.value = value;
    }
    
    public static void encode(ServerboundTerminalUpdatePacket packet, FriendlyByteBuf buf) {
        buf.m_130064_(packet.pos);
        buf.m_130070_(packet.key);
        buf.writeInt(packet.value);
    }
    
    /**
     * Reads the fields back in the order encode wrote them: position, then key, then value;
     * reordering either side breaks every packet of this type.
     */
    public static ServerboundTerminalUpdatePacket decode(FriendlyByteBuf buf) {
        return new ServerboundTerminalUpdatePacket(
            buf.m_130135_(),
            buf.m_130277_(),
            buf.readInt()
        );
    }
    
    public static void handle(ServerboundTerminalUpdatePacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued with enqueueWork so the world and block entity are touched on the
        // server's main thread, not the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Nothing is applied unless there is a sending player, the m_46749_ check on the
            // position passes, the block entity there is a terminal, and the menu held in the
            // player's f_36096_ belongs to that same terminal; any other packet is dropped
            // silently.
            if (player != null && player.m_9236_().m_46749_(packet.pos)) {
                BlockEntity be = player.m_9236_().m_7702_(packet.pos);
                if (be instanceof TeleporterAccessTerminalBlockEntity terminal
                        && player.f_36096_ instanceof TeleporterAccessTerminalMenu menu
                        && menu.getBlockEntity() == terminal) {
                    // Keys must match these strings exactly, and an unknown key matches no case
                    // and changes nothing. Enum settings pass the value through byId, and integer
                    // settings use it directly: for example, key "TeleportY" with value 64 calls
                    // setTeleportY(64).
                    switch (packet.key) {
                        case "WorldType" -> terminal.setWorldType(
                                TeleporterAccessTerminalBlockEntity.WorldType.byId(packet.value));
                        case "TeleportMode" -> terminal.setTeleportMode(
                                TeleporterAccessTerminalBlockEntity.TeleportMode.byId(packet.value));
                        case "TeleportMethod" -> terminal.setTeleportMethod(
                                TeleporterAccessTerminalBlockEntity.TeleportMethod.byId(packet.value));
                        case "TeleportX" -> terminal.setTeleportX(packet.value);
                        case "TeleportY" -> terminal.setTeleportY(packet.value);
                        case "TeleportZ" -> terminal.setTeleportZ(packet.value);
                        case "OffsetNorth" -> terminal.setOffsetNorth(packet.value);
                        case "OffsetSouth" -> terminal.setOffsetSouth(packet.value);
                        case "OffsetEast" -> terminal.setOffsetEast(packet.value);
                        case "OffsetWest" -> terminal.setOffsetWest(packet.value);
                        case "OffsetUp" -> terminal.setOffsetUp(packet.value);
                        case "OffsetDown" -> terminal.setOffsetDown(packet.value);
                    }
                }
            }
        });
        // Marked as handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
