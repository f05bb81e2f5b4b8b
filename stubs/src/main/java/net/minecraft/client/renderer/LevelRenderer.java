// Stand-in for Minecraft's LevelRenderer: remembers the line boxes that were drawn.
package net.minecraft.client.renderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.vertex.*;

public class LevelRenderer {
    public record LineBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, double[] t,
            float r, float g, float b, float a, RenderType type) {
        public double[] relMin() { return new double[] { minX + t[0], minY + t[1], minZ + t[2] }; }
        public double[] relMax() { return new double[] { maxX + t[0], maxY + t[1], maxZ + t[2] }; }
    }

    private static final List<LineBox> BOXES = new CopyOnWriteArrayList<>();

    public static void m_109608_(PoseStack pose, VertexConsumer consumer, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float r, float g, float b, float a) {
        RenderType type = consumer instanceof MultiBufferSource.TypedConsumer tc ? tc.type() : null;
        double[] t = pose.translation();
        // Records the box instead of writing vertices, whereas Minecraft's renderLineBox writes
        // the box's edges as line vertices into the consumer.
        MultiBufferSource.TypedConsumer.write(consumer, () -> BOXES.add(new LineBox(minX, minY, minZ, maxX, maxY, maxZ, t, r, g, b, a, type)));
    }

    public static List<LineBox> drawnBoxes() { return List.copyOf(BOXES); }

    public static void clearDrawn() { BOXES.clear(); }
}
