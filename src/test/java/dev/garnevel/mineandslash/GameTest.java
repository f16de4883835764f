/*
 * Base for the game tests. Before each test it resets the shared client's player, screen, current
 * party, personal settings and received snapshots, then starts a new server in a JUnit temp
 * folder; after each test it stops that server. The helpers log players in with fixed Mine and
 * Slash stats, register parties on the server, make a player the client's own and read the party
 * HUD back as text.
 */
package dev.garnevel.mineandslash;

import com.mojang.authlib.GameProfile;
import com.robertx22.mine_and_slash.capability.entity.EntityData;
import com.robertx22.mine_and_slash.uncommon.datasaving.Load;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.mineandslash.client.MineAndSlashClientState;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A fresh server in a fresh game folder for each test, and a client with nothing left over. */
abstract class GameTest {
    /**
     * JUnit gives each test a new empty folder, so every server writes its config file from
     * defaults and no config edit carries over.
     */
    @TempDir
    Path gameDirectory;
    MinecraftServer server;

    @BeforeEach
    void startServer() {
        // The client is one shared object, so its player, screen, party, settings and snapshots
        // are reset here or one test's state would leak into the next.
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().screen = null;
        GarneVelClientApi.setCurrentParty(null);
        GarneVelClientApi.clearPersonalSettings();
        MineAndSlashClientState.clear();
        server = new MinecraftServer(gameDirectory);
        server.start();
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /**
     * Every player gets level 7, 30 experience, mana 20 of 50 and energy 10 of 40, which the HUD
     * and experience assertions count on, e.g. 30 + 45 = 75 after a shared 90-point kill.
     */
    ServerPlayer login(String name) {
        ServerPlayer player = server.login(new GameProfile(UUID.randomUUID(), name));
        EntityData data = Load.Unit(player);
        data.level = 7;
        data.exp = 30;
        data.unit.mana.value = 50;
        data.getResources().mana = 20;
        data.unit.energy.value = 40;
        data.getResources().energy = 10;
        return player;
    }

    /** Puts the members into a new party, out of any party they were in. */
    PartyView party(boolean friendlyFire, boolean experienceSharing, double radius, ServerPlayer... members) {
        // Old parties are disbanded as a whole, not just left, so regrouping the same players
        // works. In the experience test, regrouping Sam and Alex also leaves Far in no party.
        for (ServerPlayer member : members) {
            GarneVelServerApi.partyOf(server, member.m_20148_())
                    .ifPresent(old -> GarneVelServerApi.disbandParty(server, old.partyId()));
        }
        // Members keep the order passed in and take their names from the profile; experience
        // recipients reorder them so the killer comes first.
        PartyView party = new PartyView(UUID.randomUUID(), Arrays.stream(members)
                .map(member -> new PartyMemberView(member.m_20148_(), member.m_36316_().getName())).toList(),
                friendlyFire, experienceSharing, radius);
        GarneVelServerApi.putParty(server, party);
        return party;
    }

    /** Makes the player this client's, in the given party (or none). */
    void playAs(ServerPlayer player, PartyView party) {
        // Each call builds a new client player that shares only the server player's profile.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(null), player.m_36316_());
        GarneVelClientApi.setCurrentParty(party);
    }

    /**
     * Renders only the party HUD through the party API and joins the draw texts with "|" in draw
     * order, so one string can be compared.
     */
    static String hudText() {
        GuiGraphics graphics = new GuiGraphics();
        GarneVelClientApi.renderPartyHud(graphics);
        return String.join("|", graphics.drawn.stream().map(GuiGraphics.Drawn::text).filter(Objects::nonNull).toList());
    }
}
