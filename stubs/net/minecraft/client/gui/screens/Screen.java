// Stand-in for Minecraft's Screen: a title, a size, buttons, and mouse input handed to the buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    public final List<Button> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Host side: sizes the screen and builds its widgets anew, as opening or resizing does. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    /** Host side: draws the screen, then clicks the centre of the first text drawn as `label`, as a mouse would. */
    public boolean click(String label) {
        GuiGraphics graphics = new GuiGraphics();
        m_88315_(graphics, 0, 0, 0);
        GuiGraphics.Drawn text = graphics.drawn.stream().filter(drawn -> label.equals(drawn.text()))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("Not drawn: " + label));
        return m_6375_((text.x1() + text.x2()) / 2.0, (text.y1() + text.y2()) / 2.0, 0);
    }

    protected void m_169413_() {
        children.clear();
    }

    protected <T extends Button> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : children) {
            button.render(graphics, mouseX, mouseY);
        }
    }

    /**
     * Clicks go to the buttons in order until one takes it; Minecraft's Screen also focuses the
     * clicked child and starts dragging, which this stub skips.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (Button child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Release, drag, move and scroll do nothing here, where Minecraft's Screen passes them on to
     * its children.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public void m_94757_(double mouseX, double mouseY) {
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() {
        return true;
    }
}
