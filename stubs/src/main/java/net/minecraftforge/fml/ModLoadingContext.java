// Stand-in for Forge's ModLoadingContext: knows the mod being constructed and records its configs.
package net.minecraftforge.fml;

import java.util.*;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "minecraft";

    /**
     * One shared instance, where Forge keeps a context per thread; configs go to whichever mod id
     * was set last.
     */
    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String file = activeModId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml";
        configs.add(new ModConfig(spec, activeModId, file));
    }

    public List<ModConfig> getConfigs() { return List.copyOf(configs); }

    public void setActiveModId(String modId) { activeModId = modId; }
}
