// Stand-in for Minecraft's BlockRenderDispatcher: remembers the single blocks that were drawn.
package net.minecraft.client.renderer.block;

import java.util.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public record DrawnBlock(BlockState state, double x, double y, double z, int light, int overlay, RenderType type) { }

    private final List<DrawnBlock> drawn = new ArrayList<>();

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        double[] t = pose.translation();
        // Always asks for the solid type, whereas Minecraft picks the buffer from the block's own
        // render type.
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110451_());
        RenderType type = consumer instanceof MultiBufferSource.TypedConsumer tc ? tc.type() : null;
        MultiBufferSource.TypedConsumer.write(consumer, () -> drawn.add(new DrawnBlock(state, t[0], t[1], t[2], light, overlay, type)));
    }

    public List<DrawnBlock> drawnBlocks() { return List.copyOf(drawn); }

    public void clearDrawn() { drawn.clear(); }
}
