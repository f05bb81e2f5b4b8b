// Stand-in for Minecraft's CreativeModeTab: a title, an icon and a list generator.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(DisplayItemsGenerator generator) { this.generator = generator; }

    public static Builder builder() { return new Builder(); }

    /**
     * Runs the generator again on each call, where Minecraft fills the list only when the tab's
     * contents are built.
     */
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
        private DisplayItemsGenerator generator = (p, o) -> { };

        /**
         * The icon and title are ignored here, where Minecraft's builder keeps both.
         */
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; }
        public Builder m_257941_(Component title) { return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(generator); }
    }
}
