// Stand-in for Minecraft's CreativeModeTab: a title, an icon and a list generator.
package net.minecraft.world.item;

import java.util.*;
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

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return displayName; }

    public ItemStack m_40787_() { return icon.get(); }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        generator.m_257865_(new ItemDisplayParameters(), out::add);
        return out;
    }

    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class ItemDisplayParameters {
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> { };

        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257941_(Component title) { this.displayName = title; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }
}
