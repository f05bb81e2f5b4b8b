// Stand-in for Minecraft's MultiBufferSource (the real game cannot be had here): gives a vertex sink per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    /** A sink that only knows its render type (stand-in). */
    record TypedConsumer(RenderType type) implements VertexConsumer { }

    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer m_6299_(RenderType type) { return new TypedConsumer(type); }
        public void m_109911_() { } // endBatch
    }
}
