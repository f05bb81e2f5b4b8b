// Stand-in for Minecraft's ShaderInstance: a shader that does nothing.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
