/*
 * Subclasses lay out against uiLeft and uiTop in unscaled design units and draw in renderMenu.
 * m_88315_ shrinks the pose by menuScale around that call, and renderMenuChildren lets the
 * subclass draw its widgets inside the same transform. The scale is recomputed from the current
 * window size on every call rather than cached, so drawing and every pointer method agree even
 * after a resize.
 */
package dev.garnevel.mineandslash.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Renders the menu at its design size, scaled down (never up) to fit the window
 * inside a small safety margin, and centered in the available space.
 *
 * Every pointer event entry point is overridden here and mapped into the scaled
 * space: without that, hover, clicks and scrolling would target the unscaled
 * layout positions.
 */
abstract class ScaledMineAndSlashScreen extends Screen {
    private static final int SCREEN_MARGIN = 8;

    private final int designWidth;
    private final int designHeight;

    protected ScaledMineAndSlashScreen(final Component title, final int designWidth, final int designHeight) {
        super(title);
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    /**
     * Example: in a 300 by 200 window, horizontal is 292/420 ≈ 0.695 and vertical is 192/340 ≈
     * 0.565, so the scale is 0.565. With the 0.35 floor, a very small window keeps that scale and
     * the menu runs past the edges.
     */
    private float menuScale() {
        // Until the window has a positive size, the scale stays 1 instead of being derived from a
        // non-positive size.
        if (this.f_96543_ <= 0 || this.f_96544_ <= 0) {
            return 1.0F;
        }
        float horizontal = (this.f_96543_ - SCREEN_MARGIN) / (float) this.designWidth;
        float vertical = (this.f_96544_ - SCREEN_MARGIN) / (float) this.designHeight;
        return Math.max(0.35F, Math.min(1.0F, Math.min(horizontal, vertical)));
    }

    private int canvasWidth() {
        return Math.round(this.f_96543_ / this.menuScale());
    }

    private int canvasHeight() {
        return Math.round(this.f_96544_ / this.menuScale());
    }

    /**
     * The canvas is the window measured in design units. Continuing the example, 300/0.565 rounds
     * to 531, so left is (531-420)/2 = 55, and top is (354-340)/2 = 7. Both go negative once the
     * scale floor is reached.
     */
    protected final int uiLeft() {
        return (this.canvasWidth() - this.designWidth) / 2;
    }

    protected final int uiTop() {
        return (this.canvasHeight() - this.designHeight) / 2;
    }

    @Override
    public final void m_88315_(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        float scale = this.menuScale();
        // Rounded because renderMenu takes whole coordinates, unlike the double positions in the
        // event methods below.
        int scaledMouseX = Math.round(mouseX / scale);
        int scaledMouseY = Math.round(mouseY / scale);
        // Push and pop must stay paired. Everything drawn between them, widgets included, is
        // scaled.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        this.renderMenu(graphics, scaledMouseX, scaledMouseY, partialTick);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void renderMenu(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    protected final void renderMenuChildren(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public final boolean m_6375_(final double mouseX, final double mouseY, final int button) {
        float scale = this.menuScale();
        return super.m_6375_(mouseX / scale, mouseY / scale, button);
    }

    @Override
    public final boolean m_6348_(final double mouseX, final double mouseY, final int button) {
        float scale = this.menuScale();
        return super.m_6348_(mouseX / scale, mouseY / scale, button);
    }

    @Override
    public final boolean m_7979_(final double mouseX, final double mouseY, final int button,
                                 final double dragX, final double dragY) {
        float scale = this.menuScale();
        // Drag deltas are divided as well, so content dragged in design units follows the pointer.
        return super.m_7979_(mouseX / scale, mouseY / scale, button, dragX / scale, dragY / scale);
    }

    @Override
    public final void m_94757_(final double mouseX, final double mouseY) {
        float scale = this.menuScale();
        super.m_94757_(mouseX / scale, mouseY / scale);
    }

    @Override
    public final boolean m_6050_(final double mouseX, final double mouseY, final double scrollY) {
        float scale = this.menuScale();
        // The scroll amount is not a position, so it passes through unscaled.
        return super.m_6050_(mouseX / scale, mouseY / scale, scrollY);
    }
}
