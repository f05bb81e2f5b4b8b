// Stand-in for Minecraft's EditBox: a text field whose changes call its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = s -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        responder.accept(value);
    }

    public String m_94155_() { return value; }

    /**
     * Appends at the end, while Minecraft's insertText inserts at the cursor and replaces any
     * selection.
     */
    public void m_94164_(String text) { m_94144_(value + text); }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Focus is not required here, unlike Minecraft, which takes typed characters only while
        // focused and editable.
        if (!f_93623_ || Character.isISOControl(c)) return false;
        m_94164_(String.valueOf(c));
        return true;
    }

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) m_94144_(value);
    }

    public void m_94182_(boolean bordered) { }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_93692_(true); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280056_(font, value, m_252754_() + 4, m_252907_() + (height - 8) / 2, 0xE0E0E0, true);
    }
}
