// Stand-in for Minecraft's CompoundTag (the real game cannot be had here): a map of named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }
    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    /** put */
    @Nullable
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    /** get */
    @Nullable
    public Tag m_128423_(String key) { return tags.get(key); }
    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    /** putInt */
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); }
    /** putLong */
    public void m_128356_(String key, long v) { tags.put(key, LongTag.m_128882_(v)); }
    /** putBoolean (kept as an int here) */
    public void m_128379_(String key, boolean v) { tags.put(key, IntTag.m_128679_(v ? 1 : 0)); }
    /** putString */
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); }
    /** putUUID (kept as its text form here) */
    public void m_128362_(String key, UUID v) { tags.put(key, StringTag.m_129297_(v.toString())); }

    private long number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7046_() : 0L;
    }

    /** getInt */
    public int m_128451_(String key) { return (int) number(key); }
    /** getLong */
    public long m_128454_(String key) { return number(key); }
    /** getBoolean */
    public boolean m_128471_(String key) { return number(key) != 0; }
    /** getString */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }
    /** getUUID */
    public UUID m_128342_(String key) { return UUID.fromString(m_128461_(key)); }
    /** getCompound: a new empty compound when missing */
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
