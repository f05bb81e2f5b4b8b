// Stand-in for Minecraft's GuiGraphics: records the strings, fills and tooltips drawn.
package net.minecraft.client.gui;

import java.util.*;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) { }
    public record Fill(int x1, int y1, int x2, int y2, int color) { }

    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<String> tooltips = new ArrayList<>();

    public PoseStack m_280168_() { return pose; }

    /**
     * Only the pose translation is applied, rounded to whole pixels; the game applies the whole
     * pose matrix, including scale and rotation.
     */
    private int dx() { return (int) Math.round(pose.translation()[0]); }

    private int dy() { return (int) Math.round(pose.translation()[1]); }

    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
        texts.add(new Text(s, x + dx(), y + dy(), color));
        return x + font.m_92895_(s);
    }

    public int m_280614_(Font font, Component c, int x, int y, int color, boolean shadow) { return m_280056_(font, c.getString(), x, y, color, shadow); }

    /**
     * Empty here, while Minecraft's blit draws the texture region.
     */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1 + dx(), y1 + dy(), x2 + dx(), y2 + dy(), color)); }

    public void m_280557_(Font font, Component c, int x, int y) {
        tooltips.add(c.getString());
        texts.add(new Text(c.getString(), x, y, -1));
    }

    public List<String> drawnStrings() { return texts.stream().map(Text::text).toList(); }

    public List<Text> drawnTexts() { return List.copyOf(texts); }

    public List<Fill> fills() { return List.copyOf(fills); }

    public List<String> tooltips() { return List.copyOf(tooltips); }
}
