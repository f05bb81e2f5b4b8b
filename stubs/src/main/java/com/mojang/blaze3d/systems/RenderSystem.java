// Stand-in for Mojang's RenderSystem: render state calls that do nothing.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void setShader(java.util.function.Supplier<net.minecraft.client.renderer.ShaderInstance> shader) { }
    public static void setShaderColor(float r, float g, float b, float a) { }
    public static void setShaderTexture(int unit, net.minecraft.resources.ResourceLocation texture) { }
}
