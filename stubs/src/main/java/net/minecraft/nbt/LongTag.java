// Stand-in for Minecraft's LongTag (the real game cannot be had here): an NBT long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /** valueOf */
    public static LongTag m_128882_(long value) { return new LongTag(value); }

    @Override public long m_7046_() { return value; }
}
