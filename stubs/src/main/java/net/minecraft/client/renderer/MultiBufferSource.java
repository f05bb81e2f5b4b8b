// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import java.util.*;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** What is written to it waits in its type's batch until that batch is ended. */
    record TypedConsumer(RenderType type, List<Runnable> batch) implements VertexConsumer {
        public static void write(VertexConsumer consumer, Runnable draw) {
            if (consumer instanceof TypedConsumer tc) tc.batch().add(draw); else draw.run();
        }
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Runnable>> batches = new HashMap<>();

        @Override public VertexConsumer m_6299_(RenderType type) {
            return new TypedConsumer(type, batches.computeIfAbsent(type, t -> new ArrayList<>()));
        }

        public void m_109912_(RenderType type) {
            List<Runnable> batch = batches.getOrDefault(type, new ArrayList<>());
            batch.forEach(Runnable::run);
            batch.clear();
        }
    }
}
