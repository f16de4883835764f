/*
 * Holds the colour palette shared by the add-on's screens, plus two drawing helpers: fit shortens
 * text to a width and adds a trailing ellipsis, and frame paints a panel with a 4-unit gold
 * border.
 */
package dev.garnevel.mineandslash.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

final class MineAndSlashPartyUi {
    static final int PANEL_BACKGROUND = 0xF018202D;
    static final int HEADING = 0xFFFFD98A;
    static final int HINT = 0xFFB9C3D2;
    static final int SECTION = 0xFFD3B981;
    static final int SAVED_HINT = 0xFF7F8996;

    private static final int GOLD = 0xFFFFC95B;

    private MineAndSlashPartyUi() {
    }

    static String fit(Font font, Component text, int maximumWidth) {
        String value = text.getString();
        // Text whose measured width is within maximumWidth comes back unchanged.
        if (font.m_92895_(value) <= maximumWidth) {
            return value;
        }

        int ellipsisWidth = font.m_92895_("…");
        // The ellipsis's own measured width comes off the budget first, clamped at 0; for example,
        // a budget of 100 with an ellipsis measuring 4 passes 96.
        return font.m_92834_(value, Math.max(0, maximumWidth - ellipsisWidth)) + "…";
    }

    static void frame(GuiGraphics graphics, int left, int top, int width, int height) {
        // The full background is painted first and the four edge strips after it, so the gold
        // border lies on top; each corner is covered twice.
        graphics.m_280509_(left, top, left + width, top + height, PANEL_BACKGROUND);
        graphics.m_280509_(left, top, left + width, top + 4, GOLD);
        graphics.m_280509_(left, top + height - 4, left + width, top + height, GOLD);
        graphics.m_280509_(left, top, left + 4, top + height, GOLD);
        graphics.m_280509_(left + width - 4, top, left + width, top + height, GOLD);
    }
}
