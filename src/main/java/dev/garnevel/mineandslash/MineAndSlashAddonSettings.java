/*
 * Registers the addon's per-player HUD settings with Better Party: eleven boolean toggles plus a
 * string holding the stat order. Every definition is registered while the class initializes, and
 * bootstrap() exists only to trigger that initialization early.
 */
package dev.garnevel.mineandslash;

import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.api.v1.settings.AddonSettingScope;
import dev.garnevel.api.v1.settings.GarneVelAddonSettings;

public final class MineAndSlashAddonSettings {
    public static final AddonSettingDefinition<Boolean> SHOW_LEVEL_CLASS = bool("show_level_class", true);
    public static final AddonSettingDefinition<Boolean> SHOW_EXPERIENCE = bool("show_experience", true);
    public static final AddonSettingDefinition<Boolean> SHOW_PRIMARY_RESOURCE = bool("show_primary_resource", true);
    public static final AddonSettingDefinition<Boolean> SHOW_ENERGY = bool("show_energy", true);
    public static final AddonSettingDefinition<Boolean> SHOW_MAGIC_SHIELD = bool("show_magic_shield", true);
    public static final AddonSettingDefinition<Boolean> SHOW_TEAMMATE_LEVEL_CLASS = bool("show_teammate_level_class", true);
    public static final AddonSettingDefinition<Boolean> SHOW_TEAMMATE_EXPERIENCE = bool("show_teammate_experience", true);
    public static final AddonSettingDefinition<Boolean> SHOW_TEAMMATE_PRIMARY_RESOURCE = bool("show_teammate_primary_resource", true);
    public static final AddonSettingDefinition<Boolean> SHOW_TEAMMATE_ENERGY = bool("show_teammate_energy", true);
    public static final AddonSettingDefinition<Boolean> SHOW_TEAMMATE_MAGIC_SHIELD = bool("show_teammate_magic_shield", true);
    public static final AddonSettingDefinition<Boolean> HIDE_SELF_RPG_HUD_IN_PARTY = bool("hide_self_rpg_hud_in_party", true);
    /**
     * Its default comes from MineAndSlashHudOrder.DEFAULT_ENCODED_ORDER, so that class initializes
     * before this definition is registered.
     */
    public static final AddonSettingDefinition<String> HUD_STAT_ORDER = GarneVelAddonSettings.register(
            AddonSettingDefinition.string(
                    "better_party_mine_and_slash:hud_stat_order",
                    AddonSettingScope.PERSONAL,
                    MineAndSlashHudOrder.DEFAULT_ENCODED_ORDER,
                    128));

    private MineAndSlashAddonSettings() {
    }

    /**
     * Builds the full id by prefixing better_party_mine_and_slash: to path, so show_energy becomes
     * better_party_mine_and_slash:show_energy, and registers it with PERSONAL scope.
     */
    private static AddonSettingDefinition<Boolean> bool(String path, boolean defaultValue) {
        return GarneVelAddonSettings.register(AddonSettingDefinition.bool(
                "better_party_mine_and_slash:" + path,
                AddonSettingScope.PERSONAL,
                defaultValue));
    }

    /**
     * The body is empty; the call's only effect is Java's static initialization of this class,
     * which registers every definition above once, in declaration order.
     */
    public static void bootstrap() {
    }
}
