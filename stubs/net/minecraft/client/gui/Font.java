// Stand-in for Minecraft's Font: every character is CHARACTER_WIDTH pixels wide.
package net.minecraft.client.gui;

public class Font {
    public static final int CHARACTER_WIDTH = 6;

    public int m_92895_(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    public String m_92834_(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width) / CHARACTER_WIDTH));
    }
}
