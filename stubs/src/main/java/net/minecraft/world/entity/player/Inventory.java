// Stand-in for Minecraft's Inventory (the real game cannot be had here): only its owner is kept.
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }
}
