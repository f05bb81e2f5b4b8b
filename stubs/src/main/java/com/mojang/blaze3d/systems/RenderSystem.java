// Stand-in for Mojang's RenderSystem (the real game cannot be had here): render state calls that do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void setShader(java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> shader) { }
    public static void setShaderColor(float r, float g, float b, float a) { }
    public static void setShaderTexture(int unit, net.minecraft.resources.ResourceLocation texture) { }
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
}
