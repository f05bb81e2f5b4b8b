// Stand-in for Minecraft's Screen: a titled screen holding widgets.
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_ = new Font();
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() { }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> widgets() { return List.copyOf(widgets); }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget w : widgets) w.m_88315_(g, mouseX, mouseY, partialTick);
        for (AbstractWidget w : widgets) {
            if (w.m_278622_() != null && w.m_5953_(mouseX, mouseY)) {
                g.m_280557_(f_96547_, w.m_278622_().message(), mouseX, mouseY);
                break;
            }
        }
    }

    /**
     * Draws nothing in this stub, whereas Minecraft's renderBackground fills the screen behind the
     * widgets.
     */
    public void m_280273_(GuiGraphics g) { }

    public void m_86600_() { }

    public boolean m_7043_() { return true; }

    public boolean m_6375_(double mx, double my, int button) {
        boolean taken = false;
        for (AbstractWidget w : widgets) {
            boolean hit = !taken && w.m_6375_(mx, my, button);
            w.m_93692_(hit);
            taken |= hit;
        }
        return taken;
    }

    public boolean m_5534_(char c, int modifiers) {
        for (AbstractWidget w : widgets) if (w.m_93696_()) return w.m_5534_(c, modifiers);
        return false;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public void m_7861_() { }
}
