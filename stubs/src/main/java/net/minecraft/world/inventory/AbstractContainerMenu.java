// Stand-in for Minecraft's AbstractContainerMenu: data slots are copied to its client twin.
package net.minecraft.world.inventory;

import java.util.*;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int f_38840_;
    private final List<ContainerData> data = new ArrayList<>();
    private AbstractContainerMenu clientTwin;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> typeOrNull() { return menuType; }

    protected void m_38884_(ContainerData d) { data.add(d); }

    public List<Integer> dataValues() {
        List<Integer> out = new ArrayList<>();
        for (ContainerData d : data) for (int i = 0; i < d.m_6499_(); i++) out.add(d.m_6413_(i));
        return out;
    }

    public void m_7511_(int index, int value) {
        for (ContainerData d : data) {
            if (index < d.m_6499_()) {
                d.m_8050_(index, value);
                return;
            }
            index -= d.m_6499_();
        }
    }

    /**
     * Copies every data value straight into the twin on each call, where Minecraft sends only
     * changed values through its synchronizer.
     */
    public void m_38946_() {
        if (clientTwin == null) return;
        List<Integer> values = dataValues();
        for (int i = 0; i < values.size(); i++) clientTwin.m_7511_(i, values.get(i));
    }

    public void setClientTwin(AbstractContainerMenu twin) { clientTwin = twin; }

    public AbstractContainerMenu clientTwin() { return clientTwin; }

    public void m_6877_(Player player) {
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);
}
