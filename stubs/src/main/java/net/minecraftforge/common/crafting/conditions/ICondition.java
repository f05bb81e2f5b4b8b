// Stand-in for Forge's ICondition (Forge cannot be had here): a recipe condition.
package net.minecraftforge.common.crafting.conditions;

public interface ICondition {
    net.minecraft.resources.ResourceLocation getID();

    boolean test(IContext context);

    interface IContext {
        IContext EMPTY = new IContext() { };
    }
}
