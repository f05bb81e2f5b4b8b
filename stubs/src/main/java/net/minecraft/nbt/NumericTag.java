// Stand-in for Minecraft's NumericTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long m_7046_();

    public int m_7047_() { return (int) m_7046_(); }

    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return String.valueOf(m_7046_()); }
    @Override public String toString() { return m_7916_(); }
    @Override public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_7046_() == m_7046_();
    }
    @Override public int hashCode() { return Long.hashCode(m_7046_()); }
}
