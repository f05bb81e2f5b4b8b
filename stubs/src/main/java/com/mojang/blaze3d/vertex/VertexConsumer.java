// Stand-in for Mojang's VertexConsumer (the real game cannot be had here): a vertex sink; the stand-in draws nothing.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
