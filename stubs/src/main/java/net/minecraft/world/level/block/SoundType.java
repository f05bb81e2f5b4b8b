// Stand-in for Minecraft's SoundType: only a name per kind.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56744_ = new SoundType("glass");

    private final String name;

    public SoundType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
