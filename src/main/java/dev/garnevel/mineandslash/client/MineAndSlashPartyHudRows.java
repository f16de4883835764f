/*
 * Turns a party member's cached snapshot into HUD rows. The package-level rows looks up the
 * member's snapshot. If one exists, it builds each enabled row into a map keyed by stat and emits
 * the rows in the order decoded from the personal HUD_STAT_ORDER setting. Each row's visibility
 * comes from a pair of personal settings, one for the local player and one for teammates, chosen
 * through isTeammate and MineAndSlashHudVisibility. Bar rows also need a positive maximum.
 */
package dev.garnevel.mineandslash.client;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.client.PartyMemberHudRow;
import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.settings.AddonSettingDefinition;
import dev.garnevel.mineandslash.MineAndSlashAddonSettings;
import dev.garnevel.mineandslash.MineAndSlashHudOrder;
import dev.garnevel.mineandslash.MineAndSlashHudVisibility;
import dev.garnevel.mineandslash.MineAndSlashSnapshot;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Builds the Mine and Slash rows shown for each party member in the GarneVel HUD.
 */
final class MineAndSlashPartyHudRows {
    /**
     * Opaque ARGB colours, each with 0xFF in the top byte.
     */
    private static final int EXPERIENCE_COLOR = 0xFFC77DFF;
    private static final int MANA_COLOR = 0xFF338CFF;
    private static final int BLOOD_COLOR = 0xFFD7334C;
    private static final int ENERGY_COLOR = 0xFF79C94B;
    private static final int MAGIC_SHIELD_COLOR = 0xFF51DCE8;

    private MineAndSlashPartyHudRows() {
    }

    static List<PartyMemberHudRow> rows(PartyView party, PartyMemberView member) {
        boolean teammate = isTeammate(member);
        // A member with no cached snapshot yields an empty list, so no Mine and Slash rows appear
        // for them.
        return MineAndSlashClientState.snapshot(member.playerId())
                .map(snapshot -> rows(snapshot, teammate))
                .orElseGet(List::of);
    }

    private static List<PartyMemberHudRow> rows(MineAndSlashSnapshot snapshot, boolean teammate) {
        Map<MineAndSlashHudOrder.Stat, PartyMemberHudRow> availableRows = new EnumMap<>(MineAndSlashHudOrder.Stat.class);

        boolean showLevelClass = memberSetting(
                teammate,
                MineAndSlashAddonSettings.SHOW_LEVEL_CLASS,
                MineAndSlashAddonSettings.SHOW_TEAMMATE_LEVEL_CLASS);
        // Experience is also dropped when experienceMaximum is 0 or below, so no bar is built with
        // a zero maximum.
        boolean showExperience = memberSetting(
                teammate,
                MineAndSlashAddonSettings.SHOW_EXPERIENCE,
                MineAndSlashAddonSettings.SHOW_TEAMMATE_EXPERIENCE) && snapshot.experienceMaximum() > 0;
        if (showLevelClass) {
            // LEVEL_CLASS is the only text row; every other stat becomes a bar built from a
            // current and a maximum value.
            availableRows.put(MineAndSlashHudOrder.Stat.LEVEL_CLASS, PartyMemberHudRow.text(levelLabel(snapshot)));
        }
        if (showExperience) {
            availableRows.put(MineAndSlashHudOrder.Stat.EXPERIENCE, PartyMemberHudRow.bar(
                    Component.m_237115_("better_party_mine_and_slash.hud.experience"),
                    snapshot.experience(),
                    snapshot.experienceMaximum(),
                    EXPERIENCE_COLOR));
        }
        if (memberSetting(
                teammate,
                MineAndSlashAddonSettings.SHOW_PRIMARY_RESOURCE,
                MineAndSlashAddonSettings.SHOW_TEAMMATE_PRIMARY_RESOURCE)
                && shouldShow(snapshot.primaryMaximum())) {
            // Every primary resource other than BLOOD gets the mana label and the mana colour.
            String key = snapshot.primaryResource() == MineAndSlashSnapshot.PrimaryResource.BLOOD
                    ? "better_party_mine_and_slash.hud.blood"
                    : "better_party_mine_and_slash.hud.mana";
            availableRows.put(
                    MineAndSlashHudOrder.Stat.PRIMARY_RESOURCE,
                    resourceRow(
                            key,
                            snapshot.primaryCurrent(),
                            snapshot.primaryMaximum(),
                            snapshot.primaryResource() == MineAndSlashSnapshot.PrimaryResource.BLOOD
                                    ? BLOOD_COLOR
                                    : MANA_COLOR));
        }
        if (memberSetting(
                teammate,
                MineAndSlashAddonSettings.SHOW_ENERGY,
                MineAndSlashAddonSettings.SHOW_TEAMMATE_ENERGY) && shouldShow(snapshot.energyMaximum())) {
            availableRows.put(
                    MineAndSlashHudOrder.Stat.ENERGY,
                    resourceRow(
                            "better_party_mine_and_slash.hud.energy",
                            snapshot.energyCurrent(),
                            snapshot.energyMaximum(),
                            ENERGY_COLOR));
        }
        if (memberSetting(
                teammate,
                MineAndSlashAddonSettings.SHOW_MAGIC_SHIELD,
                MineAndSlashAddonSettings.SHOW_TEAMMATE_MAGIC_SHIELD)
                && shouldShow(snapshot.magicShieldMaximum())) {
            availableRows.put(
                    MineAndSlashHudOrder.Stat.MAGIC_SHIELD,
                    resourceRow(
                            "better_party_mine_and_slash.hud.magic_shield",
                            snapshot.magicShieldCurrent(),
                            snapshot.magicShieldMaximum(),
                            MAGIC_SHIELD_COLOR));
        }

        List<PartyMemberHudRow> rows = new ArrayList<>(availableRows.size());
        String configuredOrder = GarneVelClientApi.personalSetting(MineAndSlashAddonSettings.HUD_STAT_ORDER);
        // Rows come out in decoded order. A stat in the order that was not built is skipped, and a
        // built stat that the decoded order does not list is left out of the result.
        for (MineAndSlashHudOrder.Stat stat : MineAndSlashHudOrder.decode(configuredOrder)) {
            PartyMemberHudRow row = availableRows.get(stat);
            if (row != null) {
                rows.add(row);
            }
        }
        return List.copyOf(rows);
    }

    private static boolean isTeammate(PartyMemberView member) {
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        // With no local player, every member counts as self and the own-player settings apply;
        // otherwise any member whose id differs from the local player's m_20148_ is a teammate.
        return localPlayer != null && !localPlayer.m_20148_().equals(member.playerId());
    }

    private static boolean memberSetting(
            boolean teammate,
            AddonSettingDefinition<Boolean> ownSetting,
            AddonSettingDefinition<Boolean> teammateSetting) {
        // Both settings are read on every call; which of them governs this member is decided by
        // MineAndSlashHudVisibility.forMember.
        return MineAndSlashHudVisibility.forMember(
                teammate,
                GarneVelClientApi.personalSetting(ownSetting),
                GarneVelClientApi.personalSetting(teammateSetting));
    }

    private static boolean shouldShow(float maximum) {
        // The strict comparison hides bars whose maximum is 0, negative or NaN, since NaN > 0 is
        // false; for example, a member with magicShieldMaximum 0.0 gets no magic shield row.
        return maximum > 0.0F;
    }

    private static PartyMemberHudRow resourceRow(
            String translationKey,
            float current,
            float maximum,
            int color) {
        return PartyMemberHudRow.bar(
                Component.m_237115_(translationKey),
                current,
                maximum,
                color);
    }

    private static Component levelLabel(MineAndSlashSnapshot snapshot) {
        // isBlank treats a whitespace-only class name as empty, which gives the level-only key
        // with one argument instead of the level_class key with two.
        return snapshot.className().isBlank()
                ? Component.m_237110_("better_party_mine_and_slash.hud.level", snapshot.level())
                : Component.m_237110_(
                "better_party_mine_and_slash.hud.level_class",
                snapshot.level(),
                snapshot.className());
    }
}
