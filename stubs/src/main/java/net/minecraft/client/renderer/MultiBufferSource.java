// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    record TypedConsumer(RenderType type) implements VertexConsumer { }

    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer m_6299_(RenderType type) { return new TypedConsumer(type); }
    }
}
