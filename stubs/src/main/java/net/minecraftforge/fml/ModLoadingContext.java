// Stand-in for Forge's ModLoadingContext (Forge cannot be had here): knows the mod being constructed and records its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeModId = "minecraft";

    public static ModLoadingContext get() { return INSTANCE; }

    public String getActiveNamespace() { return activeModId; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Stand-in: every config registered. */
    public List<ModConfig> getConfigs() { return List.copyOf(configs); }

    /** Stand-in: the host sets the mod whose code runs. */
    public void setActiveModId(String modId) { activeModId = modId; }
}
