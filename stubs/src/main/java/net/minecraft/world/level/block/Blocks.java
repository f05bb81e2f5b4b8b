// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only a few of the game's blocks are defined here, far fewer than in Minecraft, each registered
 * under the minecraft namespace as soon as the class loads.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50069_ = register("stone", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5f, 6f)));
    public static final Block f_50752_ = register("bedrock", unbreakable());
    public static final Block f_50075_ = register("iron_block", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(5f, 6f).m_60999_().m_60918_(SoundType.f_56743_)));
    public static final Block f_50058_ = register("glass", new Block(BlockBehaviour.Properties.m_284310_()
            .m_60913_(0.3f, 0.3f).m_60918_(SoundType.f_56744_)));
    public static final Block f_50330_ = register("redstone_block", new Block(BlockBehaviour.Properties.m_60926_(f_50075_)) {
        @Override
        public boolean m_7899_(BlockState state) { return true; }

        @Override
        public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
    });
    public static final Block f_50258_ = register("end_portal_frame", unbreakable());
    public static final Block f_50257_ = register("end_portal", unbreakable());
    public static final Block f_50446_ = register("end_gateway", unbreakable());
    public static final Block f_220864_ = register("reinforced_deepslate", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(55f, 1200f)));

    private Blocks() {
    }

    private static Block unbreakable() { return new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1f, 3600000f)); }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
