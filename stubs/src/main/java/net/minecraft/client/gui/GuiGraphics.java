// Stand-in for Minecraft's GuiGraphics (the real game cannot be had here): records the strings, fills and tooltips drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** A drawn string or rectangle, at its screen position (pose translation applied). */
    public record Text(String text, int x, int y, int color) { }
    public record Fill(int x1, int y1, int x2, int y2, int color) { }

    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<String> tooltips = new ArrayList<>();

    /** pose */
    public PoseStack m_280168_() { return pose; }

    private int dx() { return (int) Math.round(pose.translation()[0]); }

    private int dy() { return (int) Math.round(pose.translation()[1]); }

    /** drawString(Font, String, x, y, color, dropShadow) */
    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
        texts.add(new Text(s, x + dx(), y + dy(), color));
        return x + font.m_92895_(s);
    }

    /** drawString(Font, Component, x, y, color, dropShadow) */
    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) { return m_280056_(font, c.getString(), x, y, color, shadow); }

    /** blit(texture, x, y, u, v, width, height): draws nothing */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { }

    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1 + dx(), y1 + dy(), x2 + dx(), y2 + dy(), color)); }

    /** renderTooltip(Font, Component, mouseX, mouseY): kept in tooltips() and drawnStrings() */
    public void m_280557_(Font font, Component c, int x, int y) {
        tooltips.add(c.getString());
        texts.add(new Text(c.getString(), x, y, -1));
    }

    /** Stand-in: the text of every string drawn (tooltips too), in order. */
    public List<String> drawnStrings() { return texts.stream().map(Text::text).toList(); }

    /** Stand-in: every string drawn with position and color. */
    public List<Text> drawnTexts() { return List.copyOf(texts); }

    /** Stand-in: every filled rectangle. */
    public List<Fill> fills() { return List.copyOf(fills); }

    /** Stand-in: the tooltips drawn. */
    public List<String> tooltips() { return List.copyOf(tooltips); }
}
