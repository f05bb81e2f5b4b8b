// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType LINES = new RenderType("lines"), TRANSLUCENT = new RenderType("translucent"),
            SOLID = new RenderType("solid");

    public static RenderType m_110504_() { return LINES; }
    public static RenderType m_110466_() { return TRANSLUCENT; }
    public static RenderType m_110451_() { return SOLID; }
}
