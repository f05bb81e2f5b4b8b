// Stand-in for Minecraft's LongTag.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    /**
     * Always builds a new tag, whereas Minecraft reuses cached instances for small values.
     */
    public static LongTag m_128882_(long value) { return new LongTag(value); }

    @Override public long m_7046_() { return value; }
}
