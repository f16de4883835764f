// Stand-in for Minecraft's Button: bounds, a message, an active flag, and a press on a left click
// inside its bounds while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean f_93623_ = true;
    private Component message;
    private final OnPress onPress;

    private Button(Builder builder) {
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
        this.message = builder.message;
        this.onPress = builder.onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public Component message() {
        return message;
    }

    /**
     * Unlike Minecraft, a press here plays no click sound and there is no visibility check.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!f_93623_ || button != 0 || !isInside(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    /**
     * Flat rectangles stand in for Minecraft's button texture.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        int colour = !f_93623_ ? 0xFF303030 : isInside(mouseX, mouseY) ? 0xFF7A7A9A : 0xFF5A5A5A;
        graphics.m_280509_(x, y, x + width, y + height, colour);
        graphics.m_280137_(Minecraft.m_91087_().font, message.getString(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    private boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Width and height stay 0 unless m_252987_ sets them, where Minecraft's builder starts at
         * 150 by 20.
         */
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(this);
        }
    }
}
