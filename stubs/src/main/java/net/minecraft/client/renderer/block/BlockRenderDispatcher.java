// Stand-in for Minecraft's BlockRenderDispatcher (the real game cannot be had here): remembers the single blocks it was asked to draw.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /**
     * A drawn block: x/y/z = the pose translation then (camera-relative for the mod's preview, whose
     * pose starts at minus the camera; add the camera position for world coordinates); type = what the
     * buffer source gave for a solid request (the mod's wrapper makes it translucent).
     */
    public record DrawnBlock(BlockState state, double x, double y, double z, int light, int overlay, RenderType type) { }

    private final List<DrawnBlock> drawn = new ArrayList<>();

    /** renderSingleBlock(BlockState, PoseStack, MultiBufferSource, light, overlay) */
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        double[] t = pose.translation();
        RenderType type = buffers.m_6299_(RenderType.m_110451_()) instanceof MultiBufferSource.TypedConsumer tc ? tc.type() : null;
        drawn.add(new DrawnBlock(state, t[0], t[1], t[2], light, overlay, type));
    }

    /** Stand-in: the blocks drawn since the last clear (the host clears at the start of each frame). */
    public List<DrawnBlock> drawnBlocks() { return List.copyOf(drawn); }

    /** Stand-in: forgets them. */
    public void clearDrawn() { drawn.clear(); }
}
