/*
 * Lets the player reorder the HUD stat rows with up and down arrow buttons on a 420 by 340 menu
 * that the parent class scales to fit. The stored order is decoded from the personal setting in
 * m_7856_. After that, each arrow or reset click replaces statOrder, writes it back through
 * requestPersonalSetting, then rebuilds every button so that row indices and arrow states match
 * the new order. renderMenu draws one label per stat on the same 24-pixel row stride the buttons
 * use, then draws the buttons.
 */
package dev.garnevel.mineandslash.client;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.mineandslash.MineAndSlashAddonSettings;
import dev.garnevel.mineandslash.MineAndSlashHudOrder;
import dev.garnevel.mineandslash.MineAndSlashHudOrder.Stat;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Arrow-button stat ordering screen. */
final class MineAndSlashStatOrderScreen extends ScaledMineAndSlashScreen {
    private static final int WIDTH = 420;
    private static final int HEIGHT = 340;

    private final Screen parent;
    /**
     * Holds the default order until m_7856_ decodes the saved one. It is reassigned as a whole on
     * each change rather than edited in place.
     */
    private List<Stat> statOrder = MineAndSlashHudOrder.DEFAULT_ORDER;

    MineAndSlashStatOrderScreen(final Screen parent) {
        super(Component.m_237115_("better_party_mine_and_slash.settings.order.title"), WIDTH, HEIGHT);
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        this.statOrder = MineAndSlashHudOrder.decode(
                GarneVelClientApi.personalSetting(MineAndSlashAddonSettings.HUD_STAT_ORDER));
        this.rebuildControls();
    }

    // Rebuild moves every row, so drop the old arrows instead of stacking duplicate widgets.
    private void rebuildControls() {
        this.m_169413_();
        int x = uiLeft();
        int y = uiTop();
        // Buttons start 70 below the top and labels start at 76, so each label sits partway down
        // its 20-high button row. Both loops step by 24 and must stay in step, or labels drift
        // away from their arrows.
        int rowY = y + 70;
        for (int index = 0; index < this.statOrder.size(); index++) {
            // Copied into row because each lambda must keep the index its button was built for,
            // not the loop variable.
            int row = index;
            Button up = this.m_142416_(Button.m_253074_(
                    Component.m_237113_("\u2191"), button -> this.moveStat(row, -1)
                    ).m_252987_(x + 300, rowY, 38, 20).m_253136_());
            up.f_93623_ = index > 0;
            Button down = this.m_142416_(Button.m_253074_(
                    Component.m_237113_("\u2193"), button -> this.moveStat(row, 1)
                    ).m_252987_(x + 344, rowY, 38, 20).m_253136_());
            down.f_93623_ = index + 1 < this.statOrder.size();
            rowY += 24;
        }

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("better_party_mine_and_slash.settings.order.reset"), button -> this.resetOrder()
                ).m_252987_(x + 70, y + HEIGHT - 34, 130, 22).m_253136_());
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.back"), button -> this.m_7379_()
                ).m_252987_(x + 220, y + HEIGHT - 34, 130, 22).m_253136_());
    }

    /**
     * Direction is -1 from an up arrow and 1 from a down arrow. The order is saved before the
     * rebuild, so the stored setting matches the rows just rebuilt.
     */
    private void moveStat(final int index, final int direction) {
        this.statOrder = MineAndSlashHudOrder.move(this.statOrder, index, direction);
        this.saveOrder();
        this.rebuildControls();
    }

    private void resetOrder() {
        this.statOrder = MineAndSlashHudOrder.DEFAULT_ORDER;
        this.saveOrder();
        this.rebuildControls();
    }

    private void saveOrder() {
        GarneVelClientApi.requestPersonalSetting(
                MineAndSlashAddonSettings.HUD_STAT_ORDER, MineAndSlashHudOrder.encode(this.statOrder));
    }

    @Override
    protected void renderMenu(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        int x = uiLeft();
        int y = uiTop();
        MineAndSlashPartyUi.frame(graphics, x, y, WIDTH, HEIGHT);
        graphics.m_280056_(this.f_96547_,
                MineAndSlashPartyUi.fit(this.f_96547_, this.f_96539_, WIDTH - 56),
                x + 28, y + 20, MineAndSlashPartyUi.HEADING, true);
        graphics.m_280056_(this.f_96547_,
                MineAndSlashPartyUi.fit(this.f_96547_,
                        Component.m_237115_("better_party_mine_and_slash.settings.order.hint"), WIDTH - 56),
                x + 28, y + 42, MineAndSlashPartyUi.HINT, true);

        int rowY = y + 76;
        for (Stat stat : this.statOrder) {
            graphics.m_280056_(this.f_96547_,
                    MineAndSlashPartyUi.fit(this.f_96547_, Component.m_237115_(orderTranslationKey(stat)), 250),
                    x + 34, rowY, 0xFFF0F2F5, true);
            rowY += 24;
        }
        this.renderMenuChildren(graphics, mouseX, mouseY, partialTick);
    }

    // Explicit translation key per stat.
    private static String orderTranslationKey(final Stat stat) {
        // The switch expression has no default, so adding a Stat constant without a case here
        // stops compilation instead of producing an unknown key at run time.
        return "better_party_mine_and_slash.settings.order." + switch (stat) {
            case PRIMARY_RESOURCE -> "primary_resource";
            case ENERGY -> "energy";
            case MAGIC_SHIELD -> "magic_shield";
            case LEVEL_CLASS -> "level_class";
            case EXPERIENCE -> "experience";
        };
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
