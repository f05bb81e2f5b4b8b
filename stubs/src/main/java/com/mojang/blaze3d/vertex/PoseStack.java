// Stand-in for Mojang's PoseStack: a stack of translations only.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    private final Deque<double[]> stack = new ArrayDeque<>(java.util.List.of(new double[3]));

    public void m_85836_() { stack.push(stack.peek().clone()); }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        double[] t = stack.peek();
        t[0] += x;
        t[1] += y;
        t[2] += z;
    }

    public void m_252880_(float x, float y, float z) { m_85837_(x, y, z); }

    public double[] translation() { return stack.peek().clone(); }
}
