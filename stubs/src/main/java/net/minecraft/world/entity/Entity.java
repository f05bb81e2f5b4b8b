// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private final float width, height;
    protected UUID uuid = UUID.randomUUID();
    private boolean shiftKeyDown;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    /**
     * Moves this same entity, where Minecraft makes a copy in the destination and returns that.
     */
    public Entity m_5489_(ServerLevel destination) {
        moveToLevel(destination);
        return this;
    }

    protected void moveToLevel(Level destination) {
        if (destination == level) return;
        level.removeEntity(this);
        level = destination;
        destination.m_7967_(this);
    }

    public UUID m_20148_() { return uuid; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float rot) { yRot = rot; }
    public void m_146926_(float rot) { xRot = rot; }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }

    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }

    public void m_213846_(Component message) {
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + " @ " + x + ", " + y + ", " + z + " in " + level.m_46472_().m_135782_() + "]";
    }
}
