// Stand-in for Minecraft's AbstractContainerScreen: a centred screen for a menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176, f_97727_ = 166;
    protected int f_97728_ = 8, f_97729_ = 6;
    protected final T f_97732_;
    protected int f_97735_, f_97736_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public int leftPos() { return f_97735_; }
    public int topPos() { return f_97736_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(f_97735_, f_97736_, 0);
        m_280003_(g, mouseX, mouseY);
        g.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /**
     * Draws only the title here, whereas Minecraft's renderLabels also draws the player inventory
     * label.
     */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) { g.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false); }

    /**
     * Draws nothing here, whereas Minecraft shows the tooltip of the item in the hovered slot.
     */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) { }

    protected void m_181908_() { }

    @Override
    public void m_86600_() { m_181908_(); }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        f_96541_.closeContainer();
        super.m_7379_();
    }
}
