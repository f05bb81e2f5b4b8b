// Stand-in for Forge's SimpleChannel: in-process messages, each encoded, decoded and handled at once.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.host.Host;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();

    private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.containsKey(index) || byClass.containsKey(type)) throw new IllegalArgumentException(type + " / index " + index + " registered twice on " + name);
        Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
        byClass.put(type, codec);
        byIndex.put(index, codec);
    }

    public boolean isRegistered(Class<?> type) { return byClass.containsKey(type); }

    /**
     * The handler runs before this returns, with the host's player as sender; Forge delivers over
     * the network later.
     */
    public <M> void sendToServer(M message) { deliver(message, Host.currentPlayer()); }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Only the host's player can receive, so any other target drops the message.
        if (target.includes(Host.currentPlayer())) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) byClass.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException(message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        Codec<M> receiving = (Codec<M>) byIndex.get(buf.readByte() & 0xFF);
        M decoded = receiving.decoder().apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException(message.getClass().getSimpleName() + ": " + buf.readableBytes() + " bytes not read by the decoder");
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        receiving.handler().accept(decoded, () -> context);
    }
}
