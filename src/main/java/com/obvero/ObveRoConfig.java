/*
 * Builds the single common ForgeConfigSpec that the mod reads its settings from, such as expander
 * bonuses, energy formulas, limits, safety and behavior switches, async pasting, undo, block
 * lists, permissions and compatibility. Everything is defined once in the static initializer on
 * one builder. Each section is opened with push and closed with pop, so keys nest as
 * obvero.<section>.<key>. The spec is built only after every define call. The public handles are
 * meant to be read through get() once Forge has loaded the file.
 */
package com.obvero;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ObveRoConfig {
    /**
     * This builder is used only during class initialization and is discarded in practice once the
     * spec is built.
     */
    private static final ForgeConfigSpec.Builder COMMON_BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec COMMON_CONFIG;

    // Energy Settings
    public static final ForgeConfigSpec.ConfigValue<String> ENERGY_FORMULA;
    public static final ForgeConfigSpec.ConfigValue<String> CHARGING_SPEED_FORMULA;

    // Limits
    public static final ForgeConfigSpec.IntValue MAX_TELEPORT_RANGE;
    public static final ForgeConfigSpec.IntValue MAX_STRUCTURE_SIZE;

    public static final ForgeConfigSpec.BooleanValue ALLOW_CROSS_DIMENSION_TELEPORT;
    public static final ForgeConfigSpec.BooleanValue TELEPORT_WITH_AIR;
    public static final ForgeConfigSpec.BooleanValue TELEPORT_PLAYERS;
    public static final ForgeConfigSpec.BooleanValue TELEPORT_ENTITIES;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_SELECTION_CONTAINS_STRUCTURE;
    public static final ForgeConfigSpec.DoubleValue ENERGY_BUFFER_PERCENTAGE;
    public static final ForgeConfigSpec.EnumValue<com.teleportapi.PasteMode> PASTE_MODE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PRESERVED_BLOCKS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_BLOCKS;
    public static final ForgeConfigSpec.IntValue RANGE_PER_EXPANDER;
    public static final ForgeConfigSpec.IntValue CAPACITY_PER_EXPANDER;
    public static final ForgeConfigSpec.BooleanValue MEKANISM_COMPATIBILITY;
    public static final ForgeConfigSpec.BooleanValue VANILLA_RECIPES;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_DIMENSIONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PERMISSION_CHECKS;
    public static final ForgeConfigSpec.BooleanValue CHECK_SOURCE_PERMISSIONS;
    public static final ForgeConfigSpec.BooleanValue CHECK_TARGET_PERMISSIONS;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_HULL_COVERAGE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HULL_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue HIDE_PREVIEW_AFTER_SIM;
    public static final ForgeConfigSpec.IntValue ASYNC_BLOCKS_PER_TICK;
    public static ForgeConfigSpec.EnumValue<com.teleportapi.VisualizationType> ASYNC_PASTE_METHOD;
    public static ForgeConfigSpec.ConfigValue<String> ASYNC_PASTE_AXIS;
    public static ForgeConfigSpec.IntValue MAX_UNDO_HISTORY;
    public static ForgeConfigSpec.BooleanValue REQUIRE_UNDO_CHEATS;
    public static ForgeConfigSpec.ConfigValue<String> ENERGY_LEAK_FORMULA;
    public static ForgeConfigSpec.EnumValue<PreviewVisibility> PREVIEW_VISIBILITY;

    static {
        // The root push is closed by the last pop before build. Every section push below has a
        // matching pop, which keeps the sections as siblings under obvero rather than nested
        // inside one another.
        COMMON_BUILDER.comment("ObveRo General Settings").push("obvero");

        COMMON_BUILDER.push("general");
        // The translation key lets a config screen show a localized label. The range makes Forge
        // reject stored values below 1 or above 10000.
        RANGE_PER_EXPANDER = COMMON_BUILDER.comment("Range increase per Range Expander block")
                .translation("config.obvero.general.range_per_expander")
                .defineInRange("rangePerExpander", 100, 1, 10000);
        // The minimum of 1 means each capacity expander always adds at least some capacity, while
        // the maximum of 100 caps the setting.
        CAPACITY_PER_EXPANDER = COMMON_BUILDER.comment("Capacity increase per Capacity Expander block (per side)")
                .translation("config.obvero.general.capacity_per_expander")
                .defineInRange("capacityPerExpander", 5, 1, 100);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("energy");
        // This is stored as a raw string with no validator, so any text is accepted here and only
        // the code that evaluates it can fail on bad syntax. With the default formula, blocks=100,
        // entities=0, players=1, dim=0 and dist=2 give ((100)+(0)+(10)+(0))*100*2 = 22000.
        ENERGY_FORMULA = COMMON_BUILDER.comment(
                "Energy cost formula.",
                "Variables: blocks, entities, players, dim, dist",
                "Supported Operations: +, -, *, /, ^ (power), ( )",
                "Supported Functions: sqrt(x), sin(deg), cos(deg), tan(deg), if(cond, then, else)",
                "Comparison operators (return 1 or 0): ==, !=, <, >, <=, >=",
                "Example: ((blocks * 1) + (entities * 5) + (players * 10) + (dim * 100)) * 100 * dist")
                .translation("config.obvero.energy.energy_formula")
                .define("energyFormula", "((blocks * 1) + (entities * 5) + (players * 10) + (dim * 100)) * 100 * dist");
        // The default is the energy formula without the final *100. For the same inputs it yields
        // one hundredth of the cost per tick, so charging to the default cost takes about 100
        // ticks whatever the structure size. With the numbers above it gives 110*2 = 220 per tick.
        CHARGING_SPEED_FORMULA = COMMON_BUILDER.comment(
                "Charging speed (FE/tick) formula.",
                "Variables: blocks, entities, players, dim, dist, current_energy, required_energy",
                "Supported Operations: +, -, *, /, ^ (power), ( )",
                "Supported Functions: sqrt(x), sin(deg), cos(deg), tan(deg), if(cond, then, else)",
                "Comparison operators (return 1 or 0): ==, !=, <, >, <=, >=",
                "Example: ((blocks * 1) + (entities * 5) + (players * 10) + (dim * 100)) * dist",
                "Note: This limits the rate at which energy can enter the internal buffer.")
                .translation("config.obvero.energy.charging_speed_formula")
                .define("chargingSpeedFormula", "((blocks * 1) + (entities * 5) + (players * 10) + (dim * 100)) * dist");
        // This is a fraction, not a whole percentage. At the default 0.05, a 22000 cost allows an
        // extra 1100 on top.
        ENERGY_BUFFER_PERCENTAGE = COMMON_BUILDER.comment(
                "Extra energy buffer percentage (0.0 to 1.0) to store during charging phase.",
                "This helps cover minor structure changes during/after charging.")
                .translation("config.obvero.energy.energy_buffer_percentage")
                .defineInRange("energyBufferPercentage", 0.05, 0.0, 1.0);
        // Under the default formula, with required_energy 22000, the buffer leaks at half the
        // charging speed while it holds at least 11000. Below that threshold the leak is 0, so the
        // buffer settles near half the requirement rather than draining to empty.
        ENERGY_LEAK_FORMULA = COMMON_BUILDER.comment(
                "Rate at which energy leaks from the buffer (FE/tick) formula.",
                "Leak starts when energy reaches 100% and continues until it hits 0%.",
                "Variables: blocks, entities, players, dim, dist, current_energy, required_energy, charging_speed",
                "Supported Operations: +, -, *, /, ^ (power), ( )",
                "Supported Functions: sqrt(x), sin(deg), cos(deg), tan(deg), if(cond, then, else)",
                "Comparison operators (return 1 or 0): ==, !=, <, >, <=, >=",
                "Note: charging_speed refers to the result of the charging speed formula.")
                .translation("config.obvero.energy.energy_leak_formula")
                .define("energyLeakFormula", "if(current_energy >= required_energy / 2, charging_speed * 0.5, 0)");
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("limits");
        // A value of 0 is allowed by the range and means no limit. The upper bound of 100000 caps
        // any configured distance.
        MAX_TELEPORT_RANGE = COMMON_BUILDER.comment("Maximum distance for teleportation in blocks (0 to disable limit)")
                .translation("config.obvero.limits.max_teleport_range")
                .defineInRange("maxTeleportRange", 0, 0, 100000);
        // This uses the same 0-means-unlimited convention, with a much larger ceiling of ten
        // million blocks.
        MAX_STRUCTURE_SIZE = COMMON_BUILDER
                .comment("Maximum size of structure that can be teleported in blocks (0 to disable limit)")
                .translation("config.obvero.limits.max_structure_size")
                .defineInRange("maxStructureSize", 0, 0, 10000000);
        // The element validator only checks that each entry is a String. A misspelled or unknown
        // dimension ID is still accepted and simply never matches anything.
        ALLOWED_DIMENSIONS = COMMON_BUILDER
                .comment(
                        "List of dimensions allowed for teleportation.",
                        "Default: Overworld, Nether, End.",
                        "Add dimension IDs like 'minecraft:overworld' or modded IDs.")
                .translation("config.obvero.limits.allowed_dimensions")
                .defineList("allowedDimensions", java.util.Arrays.asList(
                        "minecraft:overworld",
                        "minecraft:the_nether",
                        "minecraft:the_end"), obj -> obj instanceof String);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("safety");
        // This defaults to true, so a selection that leaves out part of the structure is refused
        // unless a server opts out.
        REQUIRE_SELECTION_CONTAINS_STRUCTURE = COMMON_BUILDER.comment(
                "Whether to cancel teleportation if the ObveRo structure itself is not fully contained in the selection")
                .translation("config.obvero.safety.require_selection_contains_structure")
                .define("requireSelectionContainsStructure", true);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("behavior");
        // These four switches are independent booleans. Turning off players or entities leaves the
        // block copy unaffected as far as this spec is concerned.
        ALLOW_CROSS_DIMENSION_TELEPORT = COMMON_BUILDER.comment("Allow teleportation between different dimensions")
                .translation("config.obvero.behavior.allow_cross_dimension_teleport")
                .define("allowCrossDimensionTeleport", true);
        TELEPORT_WITH_AIR = COMMON_BUILDER
                .comment("Whether to teleport air blocks (replacing blocks at destination with air)")
                .translation("config.obvero.behavior.teleport_with_air")
                .define("teleportWithAir", false);
        TELEPORT_PLAYERS = COMMON_BUILDER.comment("Whether to teleport players within the structure area")
                .translation("config.obvero.behavior.teleport_players")
                .define("teleportPlayers", true);
        TELEPORT_ENTITIES = COMMON_BUILDER
                .comment("Whether to teleport other entities (mobs, items, etc.) within the structure area")
                .translation("config.obvero.behavior.teleport_entities")
                .define("teleportEntities", true);
        // This check is off by default. When enabled, it draws its block IDs from HULL_BLOCKS in
        // the lists section.
        REQUIRE_HULL_COVERAGE = COMMON_BUILDER
                .comment("Whether to require the teleported area to be fully enclosed by specific blocks")
                .translation("config.obvero.behavior.require_hull_coverage")
                .define("requireHullCoverage", false);
        // defineEnum stores the constant's name in the file, so renaming a PasteMode constant
        // would invalidate existing configs.
        PASTE_MODE = COMMON_BUILDER
                .comment(
                        "Mode for pasting the structure at the destination",
                        "FORCE_REPLACE: Replace all blocks",
                        "PRESERVE_EXISTING: Do not replace non-air blocks",
                        "PRESERVE_LIST: Do not replace blocks in the preserved blocks list (Check Lists Category)")
                .translation("config.obvero.behavior.paste_mode")
                .defineEnum("pasteMode", com.teleportapi.PasteMode.PRESERVE_EXISTING);
        // This uses the nested PreviewVisibility enum declared at the end of the class.
        PREVIEW_VISIBILITY = COMMON_BUILDER.comment(
                "Visibility of the teleport preview",
                "GLOBAL: Visible to all players",
                "LOCAL: Visible only to the player who triggered it")
                .translation("config.obvero.behavior.preview_visibility")
                .defineEnum("previewVisibility", PreviewVisibility.GLOBAL);
        // Unlike most behavior flags, this one defaults to true.
        HIDE_PREVIEW_AFTER_SIM = COMMON_BUILDER
                .comment(
                        "Whether to hide the teleport preview after the simulation phase (once confirmed and charging/ready)")
                .translation("config.obvero.behavior.hide_preview_after_simulation")
                .define("hidePreviewAfterSimulation", true);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("performance");
        // The default of 0 keeps pasting synchronous. At the suggested 5000 blocks per tick, a
        // 100000-block structure would take 20 ticks to place.
        ASYNC_BLOCKS_PER_TICK = COMMON_BUILDER.comment(
                "Blocks to place per tick during async teleportation",
                "0 = instant/synchronous (may cause lag with large structures)",
                "Recommended: 5000 for smooth operation",
                "WARNING: Asynchronous pasting is currently HIGHLY UNSTABLE and not recommended for general use!")
                .translation("config.obvero.performance.async_blocks_per_tick")
                .defineInRange("asyncBlocksPerTick", 0, 0, 50000);
        // The default NONE is used unless a server deliberately opts into one of the other
        // visualization types.
        ASYNC_PASTE_METHOD = COMMON_BUILDER.comment(
                "Visualization method for asynchronous pasting (WIP: Does not work yet!)",
                "NONE: No special effects",
                "ASSEMBLY: Blocks appear gradually",
                "WARP: Noisy sorting, particles, and sounds",
                "WARP_SC2: StarCraft II style warp (projection then hull-first materialization)",
                "WARNING: Highly unstable and not recommended for use!")
                .translation("config.obvero.performance.async_paste_method")
                .defineEnum("asyncPasteMethod", com.teleportapi.VisualizationType.NONE);
        // This is a free-form string with no validator. Values other than X, Y or Z are stored as
        // given, and it is up to the reader of the value to handle them.
        ASYNC_PASTE_AXIS = COMMON_BUILDER.comment("Axis for the ASSEMBLY visualization method (X, Y, or Z)")
                .translation("config.obvero.performance.async_paste_axis")
                .define("asyncPasteAxis", "Y");
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("undo");
        // This allows 0 to 100 steps, with a default of 1 per player.
        MAX_UNDO_HISTORY = COMMON_BUILDER.comment("Maximum number of undo steps to keep in memory for each player")
                .translation("config.obvero.undo.max_history")
                .defineInRange("maxHistory", 1, 0, 100);
        // This defaults to true, so undo is limited to permission level 2 unless disabled.
        REQUIRE_UNDO_CHEATS = COMMON_BUILDER
                .comment("Whether to require cheat permissions (OP level 2) to use the undo command")
                .translation("config.obvero.undo.require_cheats")
                .define("requireCheats", true);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("lists");
        // The preserved and excluded lists start with the same five IDs. They are kept as separate
        // entries so one can change without the other.
        PRESERVED_BLOCKS = COMMON_BUILDER
                .comment(
                        "List of blocks to preserve when PASTE_MODE is PRESERVED_LIST",
                        "Format: modid:block_name")
                .translation("config.obvero.lists.preserved_blocks")
                .defineList("preservedBlocks", java.util.Arrays.asList(
                        "minecraft:bedrock",
                        "minecraft:end_portal_frame",
                        "minecraft:end_portal",
                        "minecraft:end_gateway",
                        "minecraft:reinforced_deepslate"), obj -> obj instanceof String);
        EXCLUDED_BLOCKS = COMMON_BUILDER
                .comment(
                        "List of blocks that should NEVER be teleported",
                        "These blocks will be left behind at the source.",
                        "Format: modid:block_name")
                .translation("config.obvero.lists.excluded_blocks")
                .defineList("excludedBlocks", java.util.Arrays.asList(
                        "minecraft:bedrock",
                        "minecraft:end_portal_frame",
                        "minecraft:end_portal",
                        "minecraft:end_gateway",
                        "minecraft:reinforced_deepslate"), obj -> obj instanceof String);
        // By default the hull list holds only iron blocks, and the validator accepts any string.
        HULL_BLOCKS = COMMON_BUILDER
                .comment(
                        "List of blocks that form the hull for coverage checks",
                        "Format: modid:block_name")
                .translation("config.obvero.lists.hull_blocks")
                .defineList("hullBlocks", java.util.Arrays.asList(
                        "minecraft:iron_block"), obj -> obj instanceof String);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("permissions");
        // This is the master switch, and the source and target flags below refine it. All three
        // default to true.
        ENABLE_PERMISSION_CHECKS = COMMON_BUILDER
                .comment("Enable permission checks for teleportation (respects claims and protection mods)")
                .translation("config.obvero.permissions.enable_permission_checks")
                .define("enablePermissionChecks", true);
        CHECK_SOURCE_PERMISSIONS = COMMON_BUILDER
                .comment("Whether to check permissions at the source area (break blocks)")
                .translation("config.obvero.permissions.check_source_permissions")
                .define("checkSourcePermissions", true);
        CHECK_TARGET_PERMISSIONS = COMMON_BUILDER
                .comment("Whether to check permissions at the target area (place blocks)")
                .translation("config.obvero.permissions.check_target_permissions")
                .define("checkTargetPermissions", true);
        COMMON_BUILDER.pop();

        COMMON_BUILDER.push("compatibility");
        // ObveRoCompat.isMekanismActive combines this flag with whether Mekanism is actually
        // loaded, so enabling it has no effect without the mod.
        MEKANISM_COMPATIBILITY = COMMON_BUILDER
                .comment("Enable Mekanism compatibility (uses Mekanism recipes if Mekanism is loaded)")
                .translation("config.obvero.compatibility.mekanism_compatibility")
                .define("mekanismCompatibility", true);

        // The null check on ModList.get() lets the class initialize even if the mod list is not
        // available yet. In that case Mekanism counts as not loaded.
        boolean isMekanismLoaded = net.minecraftforge.fml.ModList.get() != null
                && net.minecraftforge.fml.ModList.get().isLoaded("mekanism");
        // The default is the inverse of Mekanism's presence, so it is false with Mekanism
        // installed and true without it. Like any define default, it applies only when the entry
        // is absent from the file, so an existing config keeps its stored value.
        VANILLA_RECIPES = COMMON_BUILDER
                .comment(
                        "Enable Vanilla recipes (will be used if Mekanism compatibility is disabled or Mekanism is not loaded)")
                .translation("config.obvero.compatibility.vanilla_recipes")
                .define("vanillaRecipes", !isMekanismLoaded);

        COMMON_BUILDER.pop();

        COMMON_BUILDER.pop(); // Pop root "obvero"

        // build must follow every define and the final pop. Defining after this point would not
        // add anything to COMMON_CONFIG.
        COMMON_CONFIG = COMMON_BUILDER.build();
    }

    /**
     * Config files store these constant names as text, so renaming a constant breaks existing
     * files.
     */
    public enum PreviewVisibility {
        GLOBAL,
        LOCAL
    }
}
