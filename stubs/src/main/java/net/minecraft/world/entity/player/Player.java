// Stand-in for Minecraft's Player: a named living entity with an open menu.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);
    private final String name;

    protected Player(Level level, String name) {
        super(level, 0.6f, 1.8f);
        this.name = name;
        // Derives the UUID from the name like an offline player, where Minecraft takes it from the
        // game profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Inventory m_150109_() { return inventory; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public void m_5661_(Component message, boolean actionBar) {
    }
}
