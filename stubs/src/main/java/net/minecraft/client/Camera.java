// Stand-in for Minecraft's Camera (the real game cannot be had here): a position only.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position;

    /** Stand-in constructor: a camera at a world position. */
    public Camera(Vec3 position) { this.position = position; }

    /** getPosition */
    public Vec3 m_90583_() { return position; }
}
