// Stand-in for Minecraft's ItemEntity: a dropped item stack, the plain entity kind.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    /**
     * The stack is ignored here, unlike Minecraft.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level, 0.25f, 0.25f);
        m_6034_(x, y, z);
    }
}
