// Stand-in for Minecraft's Tag (the real game cannot be had here): a value in an NBT tree.
package net.minecraft.nbt;

public interface Tag {
    /** copy (deep for compounds) */
    Tag m_6426_();

    /** getAsString */
    String m_7916_();
}
