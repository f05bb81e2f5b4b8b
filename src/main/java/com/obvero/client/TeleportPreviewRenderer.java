/*
 * Draws teleport previews into the world on the client, taking every entry from PreviewManager
 * each time the AFTER_PARTICLES stage fires. For each preview it outlines the destination box when
 * the current dimension matches the target, and outlines the source box when it matches the
 * source. When both match, it also draws translucent copies of the source blocks at their rotated
 * and mirrored target positions. Box and ghost geometry is queued into the shared buffer source
 * and flushed before the pose is popped.
 */
package com.obvero.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.teleportapi.StructureTeleporter;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "obvero", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TeleportPreviewRenderer {

    // No-ops: previews are taken from PreviewManager
    public static void registerTerminal(Object terminal) { }
    public static void unregisterTerminal(Object terminal) { }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires for several stages per frame, so returning on every other stage keeps
        // each preview from being drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel clientLevel = mc.f_91073_;
        // With no client level there is no dimension to compare against, so nothing is drawn.
        if (clientLevel == null) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 cameraPos = event.getCamera().m_90583_();

        // Iterate over ALL active previews registered in Manager
        for (PreviewManager.PreviewData data : PreviewManager.getActivePreviews().values()) {
            renderGlobalPreview(data, clientLevel, poseStack, cameraPos);
        }
    }

    private static void renderGlobalPreview(PreviewManager.PreviewData data, net.minecraft.world.level.Level level, PoseStack poseStack, Vec3 cameraPos) {
        // Pushing and then translating by the negated camera position lets the boxes and blocks
        // below be placed in plain world coordinates. The matching pop at the end restores the
        // stack.
        poseStack.m_85836_();
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();

        // 1. Target Box (Destination) - If in target dimension
        if (level.m_46472_().m_135782_().equals(data.targetDim)) {
            // Source Size (Box dimensions in World/Source Orientation)
            BlockPos sourceSize = new BlockPos(data.east + data.west + 1, data.up + data.down + 1, data.north + data.south + 1);
            // Values from the preview are reduced modulo the number of Rotation and Mirror values
            // before indexing, so for example rotation 5 selects the same Rotation as 1.
            Rotation rotation = Rotation.values()[data.rotation % 4];
            Mirror mirror = Mirror.values()[data.mirror % 3];

            // Calculate Corners of the ROTATED BOX relative to the anchor
            BlockPos p1 = StructureTeleporter.transformPos(BlockPos.f_121853_, rotation, mirror, sourceSize);
            // Transforming the opposite corners, 0,0,0 and size minus one, gives the rotated box's
            // extremes. Rotation or mirroring can make either corner the smaller one on any axis,
            // which is why min and max are taken below.
            BlockPos p2 = StructureTeleporter.transformPos(sourceSize.m_7918_(-1, -1, -1), rotation, mirror, sourceSize);

            // The Terminal sits at local (West, Down, North) inside the Source Box
            BlockPos relAnchor = new BlockPos(data.west, data.down, data.north);
            // The transformed anchor is the terminal's place inside the rotated box. Subtracting
            // it from targetPos positions the box so that the terminal lands exactly on targetPos.
            BlockPos transformedRelAnchor = StructureTeleporter.transformPos(relAnchor, rotation, mirror, sourceSize);
            
            // Target Origin (World coordinates)
            BlockPos targetOrigin = data.targetPos.m_121996_(transformedRelAnchor);

            // Normalized Box Bounds in World
            double minX = Math.min(p1.m_123341_(), p2.m_123341_()) + targetOrigin.m_123341_();
            double minY = Math.min(p1.m_123342_(), p2.m_123342_()) + targetOrigin.m_123342_();
            double minZ = Math.min(p1.m_123343_(), p2.m_123343_()) + targetOrigin.m_123343_();
            // Adding 1 to each max coordinate makes the box enclose the last block, whose cube
            // extends one unit past its coordinate.
            double maxX = Math.max(p1.m_123341_(), p2.m_123341_()) + targetOrigin.m_123341_() + 1;
            double maxY = Math.max(p1.m_123342_(), p2.m_123342_()) + targetOrigin.m_123342_() + 1;
            double maxZ = Math.max(p1.m_123343_(), p2.m_123343_()) + targetOrigin.m_123343_() + 1;

            VertexConsumer linesConsumer = buffer.m_6299_(RenderType.m_110504_());
            // Yellow Box
            LevelRenderer.m_109608_(poseStack, linesConsumer, 
                    minX, minY, minZ, maxX, maxY, maxZ,
                    1.0f, 1.0f, 0.0f, 0.8f);
        }

        // 2. Source Box (Origin) - If in source dimension
        if (level.m_46472_().m_135782_().equals(data.sourceDim)) {
             BlockPos sourcePos = data.terminalPos; // Absolute Position in Source Level
             
             // Box Bounds relative to Terminal
             double minX = sourcePos.m_123341_() - data.west;
             // Example: a terminal at x 10 with west 2 and east 1 gives minX 8 and maxX 12,
             // enclosing blocks 8 through 11. That is 4 blocks, matching east plus west plus 1.
             double minY = sourcePos.m_123342_() - data.down;
             double minZ = sourcePos.m_123343_() - data.north;
             double maxX = sourcePos.m_123341_() + data.east + 1;
             double maxY = sourcePos.m_123342_() + data.up + 1;
             double maxZ = sourcePos.m_123343_() + data.south + 1;

             VertexConsumer linesConsumer = buffer.m_6299_(RenderType.m_110504_());
             // Cyan Box
             LevelRenderer.m_109608_(poseStack, linesConsumer,
                     minX, minY, minZ, maxX, maxY, maxZ,
                     0.0f, 1.0f, 1.0f, 0.8f);
        }
        
        // 3. Ghost Blocks (only if source and target are both in this dimension)
        if (level.m_46472_().m_135782_().equals(data.targetDim) && level.m_46472_().m_135782_().equals(data.sourceDim)) {
             // Ghost blocks are read from this client level, so they are drawn only when the
             // source lies in the same dimension as the target being shown.
             renderPreviewGhostBlocks(data.terminalPos, data.targetPos, data, poseStack, buffer, level, cameraPos);
        }
        // The queued boxes and ghosts are drawn now rather than with a later frame's batches.
        buffer.m_109912_(RenderType.m_110504_());
        // The translucent type must be flushed as well, because TranslucentMultiBufferSource
        // routes every ghost block into it.
        buffer.m_109912_(RenderType.m_110466_());

        poseStack.m_85849_();
    }
    
    private static void renderPreviewGhostBlocks(BlockPos sourcePos, BlockPos targetCenter, PreviewManager.PreviewData data, PoseStack poseStack, MultiBufferSource buffer, net.minecraft.world.level.Level level, Vec3 cameraPos) {
        // Comparing squared values avoids a square root. Ghosts are skipped once the camera is
        // more than 64 blocks from the target position.
        double distSqr = targetCenter.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_);
        if (distSqr > 64.0 * 64.0) return; 
        
        int volume = (data.east+data.west+1)*(data.up+data.down+1)*(data.north+data.south+1);
        // Caps the per-frame block loop. Extents of 10 in every direction give 21 cubed, or 9261
        // blocks, which exceeds 5000 so no ghosts are drawn, while extents of 8 give 17 cubed, or
        // 4913 blocks, which are drawn.
        if (volume > 5000) return;
        
        BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();
        // Wrapping the buffer forces every block model into the translucent type that
        // renderGlobalPreview flushes afterwards.
        MultiBufferSource translucentBuffer = new TranslucentMultiBufferSource(buffer);
        
        Rotation rotation = Rotation.values()[data.rotation % 4];
        Mirror mirror = Mirror.values()[data.mirror % 3];
        BlockPos sourceSize = new BlockPos(data.east + data.west + 1, data.up + data.down + 1, data.north + data.south + 1);

        // Target Anchor Position Logic (Same as above)
        BlockPos relAnchor = new BlockPos(data.west, data.down, data.north);
        BlockPos transformedRelAnchor = StructureTeleporter.transformPos(relAnchor, rotation, mirror, sourceSize);
        // This is the same anchor math as the target box, so the ghost blocks line up with the
        // yellow outline.
        BlockPos targetOrigin = targetCenter.m_121996_(transformedRelAnchor);

        // The loop variables are offsets from the terminal, and the source box spans -west..east,
        // -down..up and -north..south around it.
        for (int x = -data.west; x <= data.east; x++) {
            for (int y = -data.down; y <= data.up; y++) {
                for (int z = -data.north; z <= data.south; z++) {
                    
                    BlockPos currentSource = sourcePos.m_7918_(x, y, z);
                    // Positions failing this level check are skipped before m_8055_ reads their
                    // state.
                    if (!level.m_46749_(currentSource)) continue;
                    
                    BlockState state = level.m_8055_(currentSource);
                    if (state.m_60795_()) continue;
                    // States rejected by m_60795_ and states with an INVISIBLE render shape are
                    // skipped, so no model render is attempted for them.
                    if (state.m_60799_() == RenderShape.INVISIBLE) continue;

                    // Relative Pos inside the Source Box (0,0,0 at its min corner)
                    BlockPos relPos = new BlockPos(x + data.west, y + data.down, z + data.north);
                    // Example: with west 2, offset x -2 becomes relative x 0, the box's minimum
                    // corner. transformPos then maps it into the rotated box before it is added to
                    // targetOrigin.
                    BlockPos transformedRelPos = StructureTeleporter.transformPos(relPos, rotation, mirror, sourceSize);
                    BlockPos currentTarget = targetOrigin.m_7918_(transformedRelPos.m_123341_(), transformedRelPos.m_123342_(), transformedRelPos.m_123343_());

                    // The state itself is rotated and mirrored as well, so directional states turn
                    // with the box. Rotation is applied before the mirror.
                    BlockState transformedState = state.m_60717_(rotation).m_60715_(mirror);

                    poseStack.m_85836_();
                    // The pose already carries the camera offset from renderGlobalPreview, so
                    // translating by the world position places the model at currentTarget. Each
                    // push here is popped right after its block.
                    poseStack.m_252880_(currentTarget.m_123341_(), currentTarget.m_123342_(), currentTarget.m_123343_());
                    // 13631696 is the packed light value
                    blockRenderer.m_110912_(transformedState, poseStack, translucentBuffer, 13631696, OverlayTexture.f_118083_);
                    poseStack.m_85849_();
                }
            }
        }
    }
    
    // Forces every requested buffer to the translucent render type
    private static class TranslucentMultiBufferSource implements MultiBufferSource {
        private final MultiBufferSource delegate;
        public TranslucentMultiBufferSource(MultiBufferSource delegate) { this.delegate = delegate; }
        @Override @Nonnull
        public VertexConsumer m_6299_(@Nonnull RenderType pRenderType) { return delegate.m_6299_(RenderType.m_110466_()); }
    }
}
