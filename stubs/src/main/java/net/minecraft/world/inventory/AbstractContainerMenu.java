// Stand-in for Minecraft's AbstractContainerMenu (the real game cannot be had here): a menu whose data slots are copied to its client twin.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    /** containerId */
    public final int f_38840_;
    private final List<ContainerData> data = new ArrayList<>();
    @Nullable
    private AbstractContainerMenu clientTwin;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /** Stand-in: the type or null. */
    @Nullable
    public MenuType<?> typeOrNull() { return menuType; }

    /** addDataSlots */
    protected void m_38884_(ContainerData d) { data.add(d); }

    /** Stand-in: the synced ints, flat over every added ContainerData. */
    public List<Integer> dataValues() {
        List<Integer> out = new ArrayList<>();
        for (ContainerData d : data) for (int i = 0; i < d.m_6499_(); i++) out.add(d.m_6413_(i));
        return out;
    }

    /** setData: a synced value arrives (flat index). */
    public void m_7511_(int index, int value) {
        for (ContainerData d : data) {
            if (index < d.m_6499_()) {
                d.m_8050_(index, value);
                return;
            }
            index -= d.m_6499_();
        }
    }

    /** broadcastChanges: copies every data value to the client twin, if any. */
    public void m_38946_() {
        if (clientTwin == null) return;
        List<Integer> values = dataValues();
        for (int i = 0; i < values.size(); i++) clientTwin.m_7511_(i, values.get(i));
    }

    /** Stand-in: NetworkHooks links the client menu made for the host's player. */
    public void setClientTwin(@Nullable AbstractContainerMenu twin) { clientTwin = twin; }

    /** Stand-in: the client menu, or null. */
    @Nullable
    public AbstractContainerMenu clientTwin() { return clientTwin; }

    /** removed */
    public void m_6877_(Player player) {
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);
}
