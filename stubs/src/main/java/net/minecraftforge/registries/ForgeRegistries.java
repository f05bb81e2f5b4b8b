// Stand-in for Forge's ForgeRegistries: the registries the mod uses, plus any asked for by key.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    private static final Map<ResourceLocation, IForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");

    private static <V> IForgeRegistry<V> make(String name) {
        return registry(ResourceKey.m_135788_(new ResourceLocation("minecraft", name)));
    }

    /**
     * Any key gets an empty registry made on first use; Forge has no registry for an unknown key.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <V> IForgeRegistry<V> registry(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) ALL.computeIfAbsent(key.m_135782_(), k -> new IForgeRegistry.Impl<>((ResourceKey<Registry<V>>) key));
    }

    public static synchronized List<IForgeRegistry<?>> all() { return new ArrayList<>(ALL.values()); }
}
