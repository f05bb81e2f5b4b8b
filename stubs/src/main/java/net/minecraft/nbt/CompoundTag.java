// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128456_() { return tags.isEmpty(); }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public void m_128473_(String key) { tags.remove(key); }

    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }
    public void m_128356_(String key, long v) { tags.put(key, LongTag.m_128882_(v)); }
    /**
     * Stores an IntTag here, whereas Minecraft stores booleans as a ByteTag.
     */
    public void m_128379_(String key, boolean v) { tags.put(key, IntTag.m_128679_(v ? 1 : 0)); }
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    /**
     * Stores the UUID as its string here, whereas Minecraft stores an IntArrayTag of four ints.
     */
    public void m_128362_(String key, UUID v) { tags.put(key, StringTag.m_129297_(v.toString())); }

    private long number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0L;
    }

    public int m_128451_(String key) { return (int) number(key); }
    public long m_128454_(String key) { return number(key); }
    public boolean m_128471_(String key) { return number(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }
    public UUID m_128342_(String key) { return UUID.fromString(m_128461_(key)); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public String m_7916_() { return toString(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
