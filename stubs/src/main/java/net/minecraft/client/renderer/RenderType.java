// Stand-in for Minecraft's RenderType (the real game cannot be had here): named render types only.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType LINES = new RenderType("lines"), TRANSLUCENT = new RenderType("translucent"),
            SOLID = new RenderType("solid");

    public static RenderType m_110504_() { return LINES; } // lines
    public static RenderType m_110466_() { return TRANSLUCENT; } // translucent
    public static RenderType m_110451_() { return SOLID; } // solid
}
