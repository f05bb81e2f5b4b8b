// Stand-in for Forge's IConditionSerializer.
package net.minecraftforge.common.crafting.conditions;

public interface IConditionSerializer<T extends ICondition> {
    void write(com.google.gson.JsonObject json, T value);

    T read(com.google.gson.JsonObject json);

    net.minecraft.resources.ResourceLocation getID();
}
