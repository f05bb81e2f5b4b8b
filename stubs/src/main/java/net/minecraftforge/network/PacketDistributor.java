// Stand-in for Forge's PacketDistributor: chooses which players a clientbound message reaches.
package net.minecraftforge.network;

import java.util.function.*;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((arg, p) -> p == arg);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((arg, p) -> true);

    private final BiPredicate<T, ServerPlayer> test;

    private PacketDistributor(BiPredicate<T, ServerPlayer> test) { this.test = test; }

    public PacketTarget with(Supplier<T> arg) {
        // Reads the argument now; Forge reads it each time a packet goes out.
        T a = arg.get();
        return new PacketTarget(p -> test.test(a, p));
    }

    public PacketTarget noArg() { return new PacketTarget(p -> test.test(null, p)); }

    public record PacketTarget(Predicate<ServerPlayer> includes) {
        public boolean includes(ServerPlayer player) { return player != null && includes.test(player); }
    }
}
