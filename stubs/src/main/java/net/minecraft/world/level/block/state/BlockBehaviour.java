// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        boolean requiresTool;
        SoundType soundType = SoundType.f_56742_;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); }

        /**
         * Copies only the five properties this stub keeps; Minecraft copies many more.
         */
        public static Properties m_60926_(BlockBehaviour other) {
            Properties p = new Properties(), o = other.properties;
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.requiresTool = o.requiresTool;
            p.soundType = o.soundType;
            p.lightEmission = o.lightEmission;
            return p;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60999_() { requiresTool = true; return this; }

        public Properties m_60918_(SoundType sound) { soundType = sound; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
    }
}
