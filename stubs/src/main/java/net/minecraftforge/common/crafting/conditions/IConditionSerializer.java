// Stand-in for Forge's IConditionSerializer (Forge cannot be had here): reads and writes a recipe condition as JSON.
package net.minecraftforge.common.crafting.conditions;

public interface IConditionSerializer<T extends ICondition> {
    void write(com.google.gson.JsonObject json, T value);

    T read(com.google.gson.JsonObject json);

    net.minecraft.resources.ResourceLocation getID();
}
