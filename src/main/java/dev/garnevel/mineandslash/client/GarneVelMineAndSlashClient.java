/*
 * Wires the add-on into the client. initialize registers a personal settings screen and a
 * per-member HUD extension with GarneVel, then subscribes this class's static handlers to the
 * Forge event bus. After that, logging out clears the cached party snapshots, and a pre-render
 * event for Mine and Slash's own RPG overlay can be cancelled.
 */
package dev.garnevel.mineandslash.client;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.mineandslash.MineAndSlashAddonSettings;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class GarneVelMineAndSlashClient {
    private GarneVelMineAndSlashClient() {
    }

    /**
     * Registers the settings screen and the per-member HUD rows with GarneVel, then subscribes
     * the static handlers below.
     */
    public static void initialize() {
        // The factory takes a parent screen, which matches the MineAndSlashSettingsScreen(Screen)
        // constructor.
        GarneVelClientApi.registerPersonalSettings(
                "better_party_mine_and_slash:personal_settings",
                Component.m_237115_("better_party_mine_and_slash.settings.name"),
                MineAndSlashSettingsScreen::new);
        GarneVelClientApi.registerMemberHudExtension(
                "better_party_mine_and_slash:rpg_status",
                MineAndSlashPartyHudRows::rows);
        // Registering the Class object rather than an instance is what lets Forge find the static
        // handler methods.
        MinecraftForge.EVENT_BUS.register(GarneVelMineAndSlashClient.class);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Dropping the cached snapshots keeps one session's party data from showing in the next.
        MineAndSlashClientState.clear();
    }

    // Hides Mine and Slash's own RPG HUD while the player is in a party, if enabled.
    @SubscribeEvent
    public static void beforeOverlay(RenderGuiOverlayEvent.Pre event) {
        ResourceLocation overlayId = event.getOverlay().id();
        // Both parts of the overlay id must match; every other overlay passes through untouched.
        if (!overlayId.m_135827_().equals("mmorpg") || !overlayId.m_135815_().equals("mmorpg.rpg_gui")) {
            return;
        }
        // Both conditions are checked on every event, so toggling the setting or leaving the party
        // takes effect on the next event without any extra state.
        if (GarneVelClientApi.personalSetting(MineAndSlashAddonSettings.HIDE_SELF_RPG_HUD_IN_PARTY)
                && GarneVelClientApi.currentParty().isPresent()) {
            event.setCanceled(true);
        }
    }
}
