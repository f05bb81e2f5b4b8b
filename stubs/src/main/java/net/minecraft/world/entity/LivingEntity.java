// Stand-in for Minecraft's LivingEntity (the real game cannot be had here): an entity with items in its hands.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.f_41583_); }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
}
