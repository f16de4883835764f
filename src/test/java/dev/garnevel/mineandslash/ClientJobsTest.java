/*
 * Client-side tests of the addon's party HUD, settings screens, own-overlay hiding and snapshot
 * cleanup, each starting from the fresh server and cleared client that GameTest sets up. Most
 * tests build a party of two whose members both carry GameTest's login stats and sync it once by
 * hand. They then read the HUD back as one joined string or click through screens by button label.
 * Settings are changed through the party API's personal settings, which the HUD and screens read
 * directly.
 */
package dev.garnevel.mineandslash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.robertx22.mine_and_slash.gui.RpgGuiOverlay;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.mineandslash.client.MineAndSlashClientState;
import dev.garnevel.mineandslash.client.MineAndSlashSettingsScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ClientJobsTest extends GameTest {
    /**
     * m_91087_ returns the one shared client, so anything left on it carries into later tests
     * unless GameTest clears it.
     */
    private final Minecraft minecraft = Minecraft.m_91087_();

    /**
     * Makes Alex the client player in a party with Sam and pushes one sync by hand, so no server
     * ticks are needed before reading the HUD.
     */
    private ServerPlayer syncedPartyOfTwo() {
        ServerPlayer alex = login("Alex");
        PartyView party = party(false, true, 32, alex, login("Sam"));
        playAs(alex, party);
        MineAndSlashNetwork.sync(server);
        return alex;
    }

    @Test
    void partyHudShowsEachMembersRowsWithoutZeroMaximums() {
        syncedPartyOfTwo();
        // Level shows without a class because login sets no schools, and the experience maximum
        // 100 is EntityData's default. No magic shield row appears because its maximum is 0.
        assertEquals("Alex|Level 7|Mana 20/50|Energy 10/40|Experience 30/100"
                + "|Sam|Level 7|Mana 20/50|Energy 10/40|Experience 30/100", hudText());
    }

    @Test
    void hudRowsFollowOwnAndTeammateTogglesAndTheStatOrder() {
        syncedPartyOfTwo();
        // After these three settings, Alex's row loses Level through the own toggle and Sam's row
        // loses Energy through the teammate toggle. Both rows start with experience then energy,
        // and the other stats follow in default order.
        GarneVelClientApi.requestPersonalSetting(MineAndSlashAddonSettings.SHOW_LEVEL_CLASS, false);
        GarneVelClientApi.requestPersonalSetting(MineAndSlashAddonSettings.SHOW_TEAMMATE_ENERGY, false);
        GarneVelClientApi.requestPersonalSetting(MineAndSlashAddonSettings.HUD_STAT_ORDER, "experience,energy");
        assertEquals("Alex|Experience 30/100|Energy 10/40|Mana 20/50"
                + "|Sam|Experience 30/100|Level 7|Mana 20/50", hudText());
    }

    @Test
    void personalSettingsScreenTogglesAndSavesAtOnce() {
        minecraft.m_91152_(GarneVelClientApi.settingsList());
        Screen list = minecraft.screen;
        assertTrue(list.click("Mine and Slash"));
        // A fresh page has 11 buttons ending in ": ON"; adding a toggle, or one that defaults to
        // OFF, changes this count.
        assertEquals(11, minecraft.screen.children.stream()
                .filter(button -> button.message().getString().endsWith(": ON")).count());
        assertTrue(minecraft.screen.click("Level and class: ON"));
        // The click saves the setting with no confirm step and relabels the same button, which is
        // the screen's second child.
        assertFalse(GarneVelClientApi.personalSetting(MineAndSlashAddonSettings.SHOW_LEVEL_CLASS));
        assertEquals("Level and class: OFF", minecraft.screen.children.get(1).message().getString());
        // Closing returns to the very list screen object the page was opened from, not a new one.
        assertTrue(minecraft.screen.click("×"));
        assertSame(list, minecraft.screen);
    }

    @Test
    void statOrderScreenMovesResetsAndGoesBack() {
        // Built with a null parent; Back from the stat-order screen is still expected to return to
        // this same object.
        Screen settings = new MineAndSlashSettingsScreen(null);
        minecraft.m_91152_(settings);
        settings.click("Stat order...");
        // The first ↑ belongs to the top row, so the click reports false. ↓ then swaps level_class
        // below primary_resource and saves at once.
        assertFalse(minecraft.screen.click("\u2191"));
        assertTrue(minecraft.screen.click("\u2193"));
        assertEquals("primary_resource,level_class,energy,magic_shield,experience",
                GarneVelClientApi.personalSetting(MineAndSlashAddonSettings.HUD_STAT_ORDER));
        minecraft.screen.click("Reset");
        // Reset writes the default encoded order back into the personal setting.
        assertEquals(MineAndSlashHudOrder.DEFAULT_ENCODED_ORDER,
                GarneVelClientApi.personalSetting(MineAndSlashAddonSettings.HUD_STAT_ORDER));
        minecraft.screen.click("Back");
        assertSame(settings, minecraft.screen);
    }

    @Test
    void ownRpgHudIsHiddenOnlyInAPartyWithTheSettingOn() {
        ServerPlayer alex = login("Alex");
        playAs(alex, null);
        // The overlay is drawn with no party, hidden in a party even when Alex is its only member,
        // and drawn again once HIDE_SELF_RPG_HUD_IN_PARTY is set false.
        assertTrue(minecraft.renderGui(new GuiGraphics()).contains(RpgGuiOverlay.ID));
        playAs(alex, party(false, true, 32, alex));
        assertFalse(minecraft.renderGui(new GuiGraphics()).contains(RpgGuiOverlay.ID));
        GarneVelClientApi.requestPersonalSetting(MineAndSlashAddonSettings.HIDE_SELF_RPG_HUD_IN_PARTY, false);
        assertTrue(minecraft.renderGui(new GuiGraphics()).contains(RpgGuiOverlay.ID));
    }

    @Test
    void loggingOutDropsReceivedSnapshots() {
        ServerPlayer alex = syncedPartyOfTwo();
        assertTrue(MineAndSlashClientState.snapshot(alex.m_20148_()).isPresent());
        // Snapshots are kept by player id after a sync; disconnecting has to drop them so the next
        // session starts with none.
        minecraft.disconnect();
        assertTrue(MineAndSlashClientState.snapshot(alex.m_20148_()).isEmpty());
    }
}
