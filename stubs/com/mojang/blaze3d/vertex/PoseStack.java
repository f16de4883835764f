// Stand-in for Mojang's PoseStack: a stack of x and y scales.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[] {1.0F, 1.0F});
    }

    public void m_85836_() {
        stack.push(stack.peek().clone());
    }

    /**
     * z is ignored; Minecraft's PoseStack also scales along z.
     */
    public void m_85841_(float x, float y, float z) {
        stack.peek()[0] *= x;
        stack.peek()[1] *= y;
    }

    public void m_85849_() {
        stack.pop();
    }

    public float scaleX() {
        return stack.peek()[0];
    }

    public float scaleY() {
        return stack.peek()[1];
    }
}
