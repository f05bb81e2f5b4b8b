/*
 * Checks that config values reach the code that reads them. A written file is reloaded and then
 * read back through the config spec, the recipe condition and the undo manager. It also checks
 * that, without Mekanism, block items keep their plain names.
 */
package com.obvero;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.teleportapi.undo.UndoManager;
import java.nio.file.*;
import net.minecraft.world.item.*;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.host.Host;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigCompatTest {
    /**
     * Builds the JSON a recipe would carry for the config condition and tests it with an empty
     * context, so the result depends only on the named option.
     */
    static boolean condition(String option) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "obvero:config_enabled");
        json.addProperty("config_option", option);
        return CraftingHelper.getCondition(json).test(ICondition.IContext.EMPTY);
    }

    @Test
    void configFileChangesWhatTheCodeReads(@TempDir Path dir) throws Exception {
        Host host = TestWorld.fresh();
        Path file = Files.createDirectory(dir.resolve("set")).resolve("obvero-common.toml");
        Files.writeString(file, "[obvero.general]\nrangePerExpander = 250\ncapacityPerExpander = 1000\n"
                + "[obvero.compatibility]\nvanillaRecipes = false\n[obvero.undo]\nmaxHistory = 7\nrequireCheats = false\n");
        try {
            host.reloadConfig(file.getParent());
            assertEquals(250, ObveRoConfig.RANGE_PER_EXPANDER.get());
            assertEquals(5, ObveRoConfig.CAPACITY_PER_EXPANDER.get()); // out of range: default
            assertFalse(condition("vanillaRecipes"));
            // maxHistory and requireCheats reach the undo manager only through the mod's config
            // listener, so these two checks cover that path.
            assertEquals(7, UndoManager.getInstance().getMaxHistory());
            assertFalse(UndoManager.isRequireCheats());
        } finally {
            // Reloading from a directory with no file runs even when an assertion fails, so later
            // tests do not see this file's values.
            host.reloadConfig(Files.createDirectory(dir.resolve("empty")));
        }
    }

    @Test
    void recipeConditionReadsItsOption() {
        TestWorld.fresh();
        assertTrue(condition("vanillaRecipes"));
        assertFalse(condition("noSuchOption"));
    }

    @Test
    void blockItemsKeepPlainNamesWithoutMekanism() {
        TestWorld.fresh();
        assertFalse(ObveRoCompat.isMekanismActive());
        Item frame = ModBlocks.TELEPORTER_FRAME_ITEM.get(), adapter = ModBlocks.TELEPORTER_LOGIC_ADAPTER_ITEM.get();
        assertEquals("Teleporter Frame", frame.m_7626_(new ItemStack(frame)).getString());
        assertEquals("Teleporter Logic Adapter", adapter.m_7626_(new ItemStack(adapter)).getString());
    }
}
