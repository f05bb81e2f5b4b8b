package com.obvero.item;

import com.obvero.ObveRoCompat;

import javax.annotation.Nonnull;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class ModBlockItem extends BlockItem {
    public ModBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    @Nonnull
    public Component m_7626_(@Nonnull ItemStack stack) {
        // With Mekanism active, names resolve through the mekanism-prefixed key. For example,
        // "block.obvero.casing" becomes "mekanism.obvero.casing". Keys outside the
        // "block.obvero." prefix are left unchanged.
        if (ObveRoCompat.isMekanismActive()) {
            String descriptionId = this.m_5671_(stack);
            // Replace obvero namespace with the mekanism-prefixed translation key
            String mekKey = descriptionId.replace("block.obvero.", "mekanism.obvero.");
            return Component.m_237115_(mekKey);
        }
        return super.m_7626_(stack);
    }
}
