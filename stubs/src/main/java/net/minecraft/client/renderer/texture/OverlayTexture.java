// Stand-in for Minecraft's OverlayTexture (the real game cannot be had here): the "no overlay" constant.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = 10 << 16; // NO_OVERLAY
}
