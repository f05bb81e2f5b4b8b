package com.obvero;

import net.minecraftforge.fml.ModList;

/**
 * Centralized logic for managing optional mod dependencies and compatibility layers.
 */
public class ObveRoCompat {
    /**
     * Read once when the class loads, so the result is fixed for the session and no later change
     * to the loaded mod list is seen.
     */
    private static final boolean MEKANISM_LOADED = ModList.get().isLoaded("mekanism");
    private static final boolean GUIDEME_LOADED = ModList.get().isLoaded("guideme");

    /**
     * Checks if Mekanism is loaded and Mekanism compatibility is enabled in the config.
     * (Note: Does NOT check the Vanilla recipe toggle).
     */
    public static boolean isMekanismActive() {
        // Both must hold: disabling the config switch turns the integration off even when Mekanism
        // is present.
        return MEKANISM_LOADED && ObveRoConfig.MEKANISM_COMPATIBILITY.get();
    }

    /**
     * Checks if GuideME is loaded and available.
     */
    public static boolean isGuideMeActive() {
        return GUIDEME_LOADED;
    }

    /**
     * Checks if vanilla recipes should be used instead of modded recipes (e.g., Mekanism).
     */
    public static boolean useVanillaRecipes() {
        return ObveRoConfig.VANILLA_RECIPES.get();
    }
}
