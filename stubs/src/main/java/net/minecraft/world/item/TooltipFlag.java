// Stand-in for Minecraft's TooltipFlag (the real game cannot be had here).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = () -> false;
    TooltipFlag f_256730_ = () -> true;

    /** isAdvanced */
    boolean m_7050_();
}
