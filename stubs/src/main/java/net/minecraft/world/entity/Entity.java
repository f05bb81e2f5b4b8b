// Stand-in for Minecraft's Entity (the real game cannot be had here): a thing with a level, a position and a box.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    private final float width, height;
    protected UUID uuid = UUID.randomUUID();
    private boolean removed;
    private boolean shiftKeyDown;

    /** Stand-in ctor: level and box size (the game passes an EntityType). Not added to the level. */
    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    /** level */
    public Level m_9236_() { return level; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** blockPosition */
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    /** getBoundingBox */
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }

    /** setPos */
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** teleportTo (same level) */
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    /** changeDimension: moves this entity into the other level's list, keeping its position */
    @Nullable
    public Entity m_5489_(ServerLevel destination) {
        moveToLevel(destination);
        return this;
    }

    /** Stand-in helper: leave the current level's list and join the other's. */
    protected void moveToLevel(Level destination) {
        if (destination == level) return;
        level.removeEntity(this);
        level = destination;
        destination.m_7967_(this);
    }

    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** getYRot */
    public float m_146908_() { return yRot; }
    /** getXRot */
    public float m_146909_() { return xRot; }
    /** setYRot */
    public void m_146922_(float rot) { yRot = rot; }
    /** setXRot */
    public void m_146926_(float rot) { xRot = rot; }

    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean down) { shiftKeyDown = down; }

    /** getName */
    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }

    /** sendSystemMessage: ignored by plain entities */
    public void m_213846_(Component message) {
    }

    /** hasPermissions: plain entities have none */
    public boolean m_20310_(int level) { return false; }

    /** discard: removes the entity from its level */
    public void m_146870_() {
        removed = true;
        level.removeEntity(this);
    }

    /** isRemoved */
    public boolean m_213877_() { return removed; }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + m_7755_().getString() + " @ " + x + ", " + y + ", " + z + " in " + level.m_46472_().m_135782_() + "]";
    }
}
