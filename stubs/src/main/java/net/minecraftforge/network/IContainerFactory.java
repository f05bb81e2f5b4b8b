// Stand-in for Forge's IContainerFactory (Forge cannot be had here): makes the client menu from the opening buffer.
package net.minecraftforge.network;

@FunctionalInterface
public interface IContainerFactory<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
    T create(int windowId, net.minecraft.world.entity.player.Inventory inv, net.minecraft.network.FriendlyByteBuf data);
}
