/*
 * Settings screen with one on/off button for each of eleven boolean personal settings, plus
 * buttons that open the stat order screen and go back. m_7856_ first copies the current setting
 * values into values and then lays out the buttons. Each toggle flips its local copy, sends the
 * new value through GarneVelClientApi and relabels itself from the map. renderMenu draws the
 * fixed-size panel, the texts and the section labels, and m_7379_ returns to the screen that
 * opened this one.
 */
package dev.garnevel.mineandslash.client;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.mineandslash.MineAndSlashAddonSettings;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class MineAndSlashSettingsScreen extends ScaledMineAndSlashScreen {
    private static final int WIDTH = 430;
    private static final int HEIGHT = 500;

    private final Screen parent;
    /**
     * Local copy of each toggle's value, filled by read. label unboxes values.get, so a setting
     * must be read before its button is built or drawn, or a NullPointerException is thrown.
     */
    private final Map<AddonSettingDefinition<Boolean>, Boolean> values = new LinkedHashMap<>();

    public MineAndSlashSettingsScreen(Screen parent) {
        super(Component.m_237115_("better_party_mine_and_slash.settings.title"), WIDTH, HEIGHT);
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Clearing first makes each run of this method reload every value from GarneVelClientApi
        // instead of keeping older local copies.
        values.clear();
        read(MineAndSlashAddonSettings.SHOW_LEVEL_CLASS);
        read(MineAndSlashAddonSettings.SHOW_EXPERIENCE);
        read(MineAndSlashAddonSettings.SHOW_PRIMARY_RESOURCE);
        read(MineAndSlashAddonSettings.SHOW_ENERGY);
        read(MineAndSlashAddonSettings.SHOW_MAGIC_SHIELD);
        read(MineAndSlashAddonSettings.SHOW_TEAMMATE_LEVEL_CLASS);
        read(MineAndSlashAddonSettings.SHOW_TEAMMATE_EXPERIENCE);
        read(MineAndSlashAddonSettings.SHOW_TEAMMATE_PRIMARY_RESOURCE);
        read(MineAndSlashAddonSettings.SHOW_TEAMMATE_ENERGY);
        read(MineAndSlashAddonSettings.SHOW_TEAMMATE_MAGIC_SHIELD);
        read(MineAndSlashAddonSettings.HIDE_SELF_RPG_HUD_IN_PARTY);

        int left = uiLeft();
        int top = uiTop();
        // The close button sits at WIDTH − 34 = 396, so its 20-wide box ends 14 units inside the
        // right edge.
        this.m_142416_(Button.m_253074_(Component.m_237113_("×"), button -> this.m_7379_())
                .m_252987_(left + WIDTH - 34, top + 12, 20, 20).m_253136_());
        // Toggles sit either in two 174-wide columns at 34 and 222 (34 + 174 + a 14 gap), or in
        // one 362-wide row spanning both columns (34 to 396); rows are 25 apart, for example 80,
        // 105 and 130.
        addToggle(left + 34, top + 80, 174, MineAndSlashAddonSettings.SHOW_LEVEL_CLASS,
                "better_party_mine_and_slash.settings.show_level_class");
        addToggle(left + 222, top + 80, 174, MineAndSlashAddonSettings.SHOW_EXPERIENCE,
                "better_party_mine_and_slash.settings.show_experience");
        addToggle(left + 34, top + 105, 174, MineAndSlashAddonSettings.SHOW_PRIMARY_RESOURCE,
                "better_party_mine_and_slash.settings.show_primary_resource");
        addToggle(left + 222, top + 105, 174, MineAndSlashAddonSettings.SHOW_ENERGY,
                "better_party_mine_and_slash.settings.show_energy");
        addToggle(left + 34, top + 130, 362, MineAndSlashAddonSettings.SHOW_MAGIC_SHIELD,
                "better_party_mine_and_slash.settings.show_magic_shield");
        addToggle(left + 34, top + 178, 174, MineAndSlashAddonSettings.SHOW_TEAMMATE_LEVEL_CLASS,
                "better_party_mine_and_slash.settings.show_teammate_level_class");
        addToggle(left + 222, top + 178, 174, MineAndSlashAddonSettings.SHOW_TEAMMATE_EXPERIENCE,
                "better_party_mine_and_slash.settings.show_teammate_experience");
        addToggle(left + 34, top + 203, 174, MineAndSlashAddonSettings.SHOW_TEAMMATE_PRIMARY_RESOURCE,
                "better_party_mine_and_slash.settings.show_teammate_primary_resource");
        addToggle(left + 222, top + 203, 174, MineAndSlashAddonSettings.SHOW_TEAMMATE_ENERGY,
                "better_party_mine_and_slash.settings.show_teammate_energy");
        addToggle(left + 34, top + 228, 362, MineAndSlashAddonSettings.SHOW_TEAMMATE_MAGIC_SHIELD,
                "better_party_mine_and_slash.settings.show_teammate_magic_shield");
        addToggle(left + 34, top + 276, 362, MineAndSlashAddonSettings.HIDE_SELF_RPG_HUD_IN_PARTY,
                "better_party_mine_and_slash.settings.hide_self_rpg_hud");
        // This screen is handed to MineAndSlashStatOrderScreen as its constructor argument.
        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("better_party_mine_and_slash.settings.order.open"),
                        button -> f_96541_.m_91152_(new MineAndSlashStatOrderScreen(this)))
                .m_252987_(left + 34, top + 301, 362, 20).m_253136_());
        // A 170-wide button at 130 is centred, since 130 + 170 + 130 = 430 = WIDTH.
        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.back"), button -> this.m_7379_())
                .m_252987_(left + 130, top + 468, 170, 20).m_253136_());
    }

    private void read(AddonSettingDefinition<Boolean> setting) {
        values.put(setting, GarneVelClientApi.personalSetting(setting));
    }

    private void addToggle(int x, int y, int width, AddonSettingDefinition<Boolean> setting,
                           String translationKey) {
        this.m_142416_(Button.m_253074_(label(setting, translationKey), button -> {
            // The new value is stored locally and the label is updated at once, without waiting on
            // the result of requestPersonalSetting.
            boolean next = !values.get(setting);
            values.put(setting, next);
            GarneVelClientApi.requestPersonalSetting(setting, next);
            button.m_93666_(label(setting, translationKey));
        }).m_252987_(x, y, width, 20).m_253136_());
    }

    private Component label(AddonSettingDefinition<Boolean> setting, String translationKey) {
        // The setting's on/off text is passed as the argument of the toggle's own translation.
        return Component.m_237110_(
                translationKey,
                Component.m_237115_(values.get(setting) ? "options.on" : "options.off"));
    }

    @Override
    protected void renderMenu(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = uiLeft();
        int top = uiTop();
        MineAndSlashPartyUi.frame(graphics, left, top, WIDTH, HEIGHT);
        // Heading text is fitted to 362, the same inner width as the full-width toggles.
        graphics.m_280056_(this.f_96547_, MineAndSlashPartyUi.fit(this.f_96547_, this.f_96539_, 362),
                left + 34, top + 22, MineAndSlashPartyUi.HEADING, true);
        graphics.m_280056_(this.f_96547_, MineAndSlashPartyUi.fit(this.f_96547_,
                        Component.m_237115_("better_party_mine_and_slash.settings.hint"), 362),
                left + 34, top + 43, MineAndSlashPartyUi.HINT, true);
        // A 2-high divider that runs from 24 units inside each side.
        graphics.m_280509_(left + 24, top + 55, left + WIDTH - 24, top + 57, 0xFF76592F);
        // Each section heading sits 14 above its first row: 66 for rows from 80, 164 for 178 and
        // 262 for 276. The headings do not overlap, so the order in which they are drawn does not
        // matter.
        graphics.m_280614_(this.f_96547_,
                Component.m_237115_("better_party_mine_and_slash.settings.section.display"),
                left + 34, top + 66, MineAndSlashPartyUi.SECTION, true);
        graphics.m_280614_(this.f_96547_,
                Component.m_237115_("better_party_mine_and_slash.settings.section.behavior"),
                left + 34, top + 262, MineAndSlashPartyUi.SECTION, true);
        graphics.m_280614_(this.f_96547_,
                Component.m_237115_("better_party_mine_and_slash.settings.section.teammates"),
                left + 34, top + 164, MineAndSlashPartyUi.SECTION, true);
        // x = 215 is half of WIDTH.
        graphics.m_280137_(this.f_96547_, MineAndSlashPartyUi.fit(this.f_96547_,
                Component.m_237115_("better_party_mine_and_slash.settings.saved_hint"), 362),
                left + 215, top + 448, MineAndSlashPartyUi.SAVED_HINT);
        // Buttons are drawn last, after the panel and the texts.
        renderMenuChildren(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        // Both the × button and the back button route through here, so either one shows parent
        // again.
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
