// Stand-in for Forge's CraftingHelper.
package net.minecraftforge.common.crafting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.*;

public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new ConcurrentHashMap<>();

    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        IConditionSerializer<?> old = CONDITIONS.putIfAbsent(serializer.getID(), serializer);
        if (old != null && old != serializer) throw new IllegalStateException("Duplicate recipe condition serializer: " + serializer.getID());
        return serializer;
    }

    public static ICondition getCondition(JsonObject json) {
        if (!json.has("type")) throw new JsonSyntaxException("Condition without a \"type\"");
        IConditionSerializer<?> serializer = CONDITIONS.get(new ResourceLocation(json.get("type").getAsString()));
        if (serializer == null) throw new JsonSyntaxException("Unknown condition type: " + json.get("type").getAsString());
        return serializer.read(json);
    }
}
