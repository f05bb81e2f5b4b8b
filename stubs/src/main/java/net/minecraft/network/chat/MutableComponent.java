// Stand-in for Minecraft's MutableComponent: text with appended parts; styles are kept, not drawn.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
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

    private String format(String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            int j = i + 1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (pattern.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (j == i + 1 && pattern.charAt(j) == 's') {
                out.append(arg(next++, "%s"));
                i = j;
            } else if (j > i + 1 && j + 1 < pattern.length() && pattern.charAt(j) == '$' && pattern.charAt(j + 1) == 's') {
                out.append(arg(Integer.parseInt(pattern.substring(i + 1, j)) - 1, pattern.substring(i, j + 2)));
                i = j + 1;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index, String placeholder) {
        if (index < 0 || index >= args.length) return placeholder;
        Object a = args[index];
        return a instanceof Component comp ? comp.getString() : String.valueOf(a);
    }

    @Override public String toString() { return getString(); }
}
