// Stand-in for Forge's CraftingHelper (Forge cannot be had here): the recipe condition serializers by id.
package net.minecraftforge.common.crafting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new ConcurrentHashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        IConditionSerializer<?> old = CONDITIONS.putIfAbsent(serializer.getID(), serializer);
        if (old != null && old != serializer) throw new IllegalStateException("Duplicate recipe condition serializer: " + serializer.getID());
        return serializer;
    }

    /** Reads the condition named by the object's "type". */
    public static ICondition getCondition(JsonObject json) {
        if (!json.has("type")) throw new JsonSyntaxException("Condition without a \"type\"");
        IConditionSerializer<?> serializer = CONDITIONS.get(new ResourceLocation(json.get("type").getAsString()));
        if (serializer == null) throw new JsonSyntaxException("Unknown condition type: " + json.get("type").getAsString());
        return serializer.read(json);
    }
}
