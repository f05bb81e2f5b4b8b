// Stand-in for Minecraft's MutableComponent: text with appended parts; styles are kept, not drawn.
package net.minecraft.network.chat;

import java.util.*;
import java.util.regex.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\p{Nd}+)\\$)?s|%%");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> styles = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        styles.add(format);
        return this;
    }

    public MutableComponent m_7220_(Component other) {
        siblings.add(other);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : format(Language.getInstance().m_6834_(key)));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    // %s takes the next argument, %1$s the first, %% is a '%'; anything else stays as it is
    private String format(String pattern) {
        int[] next = { 0 };
        return PLACEHOLDER.matcher(pattern).replaceAll(m -> Matcher.quoteReplacement(m.group().equals("%%") ? "%"
                : arg(m.group(1) == null ? next[0]++ : Integer.parseInt(m.group(1)) - 1, m.group())));
    }

    private String arg(int index, String placeholder) {
        if (index < 0 || index >= args.length) return placeholder;
        Object a = args[index];
        return a instanceof Component comp ? comp.getString() : String.valueOf(a);
    }

    @Override public String toString() { return getString(); }
}
