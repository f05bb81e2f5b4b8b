// Stand-in for Minecraft's Font (the real game cannot be had here): every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width(FormattedText) */
    public int m_92852_(net.minecraft.network.chat.FormattedText text) { return m_92895_(text.getString()); }

    /** width(String) */
    public int m_92895_(String text) { return text.length() * 6; }
}
