// Stand-in for Minecraft's GuiGraphics: a renderer that records each rectangle and text it is asked
// to draw, with the pose's scale applied, so that a host can read it back from `drawn`.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** A filled rectangle when text is null, else a text with its bounds. */
    public record Drawn(String text, int x1, int y1, int x2, int y2, int colour) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        record(null, x1, y1, x2, y2, colour);
    }

    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        int end = x + font.m_92895_(text);
        record(text, x, y, end, y + 9, colour);
        return end;
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int colour) {
        m_280056_(font, text, x - font.m_92895_(text) / 2, y, colour, true);
    }

    private void record(String text, int x1, int y1, int x2, int y2, int colour) {
        drawn.add(new Drawn(text, Math.round(x1 * pose.scaleX()), Math.round(y1 * pose.scaleY()),
                Math.round(x2 * pose.scaleX()), Math.round(y2 * pose.scaleY()), colour));
    }
}
