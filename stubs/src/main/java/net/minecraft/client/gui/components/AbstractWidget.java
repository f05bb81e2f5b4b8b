// Stand-in for Minecraft's AbstractWidget: a box on screen with a message and a tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    public boolean f_93623_ = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_93666_(Component message) { this.message = message; }
    public Component m_6035_() { return message; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    public Tooltip m_278622_() { return tooltip; }
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }

    /**
     * Active and visible are ignored here, while Minecraft's check also requires both.
     */
    public boolean m_5953_(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }

    public abstract void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void m_5716_(double mouseX, double mouseY) { }

    public boolean m_6375_(double mx, double my, int button) {
        // Unlike Minecraft, no click sound is played.
        if (!f_93623_ || button != 0 || !m_5953_(mx, my)) return false;
        m_5716_(mx, my);
        return true;
    }

    public boolean m_5534_(char c, int modifiers) { return false; }
}
