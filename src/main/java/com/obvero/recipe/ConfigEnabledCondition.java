/*
 * A recipe condition that turns a recipe on or off from one named option. Serializer reads that
 * name from the JSON string "config_option" and writes it back under the same key. The condition
 * and its serializer report the same ID.
 */
package com.obvero.recipe;

import com.obvero.ObveRoCompat;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class ConfigEnabledCondition implements ICondition {
    private static final ResourceLocation NAME = new ResourceLocation("obvero", "config_enabled");
    private final String configOption;

    public ConfigEnabledCondition(String configOption) {
        this.configOption = configOption;
    }

    @Override
    public ResourceLocation getID() {
        return NAME;
    }

    @Override
    public boolean test(IContext context) {
        // Only two option names are recognised; any other name, including a misspelled one, makes
        // test return false, so the recipe stays disabled.
        if ("mekanismCompatibility".equals(configOption)) {
            return ObveRoCompat.isMekanismActive();
        }
        if ("vanillaRecipes".equals(configOption)) {
            return ObveRoCompat.useVanillaRecipes();
        }
        return false;
    }

    public static class Serializer implements IConditionSerializer<ConfigEnabledCondition> {
        public static final Serializer INSTANCE = new Serializer();

        @Override
        public void write(JsonObject json, ConfigEnabledCondition value) {
            json.addProperty("config_option", value.configOption);
        }

        @Override
        public ConfigEnabledCondition read(JsonObject json) {
            String option = json.getAsJsonPrimitive("config_option").getAsString();
            return new ConfigEnabledCondition(option);
        }

        @Override
        public ResourceLocation getID() {
            return NAME;
        }
    }
}
