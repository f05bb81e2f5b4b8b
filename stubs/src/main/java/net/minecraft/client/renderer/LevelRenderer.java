// Stand-in for Minecraft's LevelRenderer (the real game cannot be had here): remembers the line boxes it was asked to draw.
package net.minecraft.client.renderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class LevelRenderer {
    /**
     * A drawn box: min/max exactly as passed (the mod's preview passes world coordinates); t = the
     * pose translation then (the preview's is minus the camera), so relMin/relMax are the
     * camera-relative corners; type = the consumer's render type (null if unknown).
     */
    public record LineBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, double[] t,
            float r, float g, float b, float a, RenderType type) {
        public double[] relMin() { return new double[] { minX + t[0], minY + t[1], minZ + t[2] }; }
        public double[] relMax() { return new double[] { maxX + t[0], maxY + t[1], maxZ + t[2] }; }
    }

    private static final List<LineBox> BOXES = new CopyOnWriteArrayList<>();

    /** renderLineBox(PoseStack, VertexConsumer, minX, minY, minZ, maxX, maxY, maxZ, r, g, b, a) */
    public static void m_109608_(PoseStack pose, VertexConsumer consumer, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        RenderType type = consumer instanceof MultiBufferSource.TypedConsumer tc ? tc.type() : null;
        BOXES.add(new LineBox(minX, minY, minZ, maxX, maxY, maxZ, pose.translation(), r, g, b, a, type));
    }

    /** Stand-in: the boxes drawn since the last clear (the host clears at the start of each frame). */
    public static List<LineBox> drawnBoxes() { return List.copyOf(BOXES); }

    /** Stand-in: forgets them. */
    public static void clearDrawn() { BOXES.clear(); }
}
