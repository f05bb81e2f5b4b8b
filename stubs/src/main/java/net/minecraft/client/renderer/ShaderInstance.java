// Stand-in for Minecraft's ShaderInstance (the real game cannot be had here): a shader that does nothing.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
