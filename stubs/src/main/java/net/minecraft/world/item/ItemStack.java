// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

public final class ItemStack {
    private static final Item NOTHING = new Item(new Item.Properties());
    /**
     * Holds a private blank item, where Minecraft's empty stack reports air.
     */
    public static final ItemStack f_41583_ = new ItemStack(NOTHING, 0);

    private final Item item;
    /**
     * Final here, where Minecraft's stack count can change.
     */
    private final int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null || item.m_5456_() == null ? NOTHING : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return item; }

    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public boolean m_41782_() { return tag != null && !tag.m_128456_(); }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public InteractionResult m_41661_(UseOnContext context) { return item.m_6225_(context); }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    @Override public String toString() { return count + " " + item; }
}
