// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * Always builds a new tag, whereas Minecraft reuses cached instances for small values.
     */
    public static IntTag m_128679_(int value) { return new IntTag(value); }

    @Override public long m_7046_() { return value; }
}
