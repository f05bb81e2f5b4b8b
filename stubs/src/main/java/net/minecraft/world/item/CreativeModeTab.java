// Stand-in for Minecraft's CreativeModeTab (the real game cannot be had here): a title, an icon and a list generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.icon = b.icon;
        this.generator = b.generator;
    }

    /** Forge's builder() */
    public static Builder builder() { return new Builder(); }

    /** getDisplayName */
    public Component m_40786_() { return displayName; }

    /** getIconItem */
    public ItemStack m_40787_() { return icon.get(); }

    /** Stand-in only: the stacks the tab's generator lists. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), out::add);
        return out;
    }

    public interface Output {
        /** Stand-in: takes one stack. */
        void m_246342_(ItemStack stack);

        /** accept */
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    /** Stand-in: carries nothing. */
    public static class ItemDisplayParameters {
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> { };

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        /** title */
        public Builder m_257941_(Component title) { this.displayName = title; return this; }
        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        /** build */
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
