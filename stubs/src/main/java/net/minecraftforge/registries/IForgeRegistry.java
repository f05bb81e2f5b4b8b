// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    /**
     * Only maps ids and values both ways; no numeric ids, tags, defaults or freezing as in Forge.
     */
    class Impl<V> implements IForgeRegistry<V> {
        private final ResourceKey<Registry<V>> key;
        private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

        Impl(ResourceKey<Registry<V>> key) { this.key = key; }

        public synchronized void register(ResourceLocation id, V value) {
            if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + this);
            byId.put(id, value);
            byValue.put(value, id);
        }

        public V getValue(ResourceLocation id) { return byId.get(id); }
        public ResourceLocation getKey(V value) { return byValue.get(value); }
        @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
    }
}
