/*
 * Server-side tests of the addon. They cover loading without the party API, the health and team
 * answers given to Mine and Slash, kill experience and friendly fire under party settings, the
 * timed HUD sync and its payloads, config writing and correction, and the class display name. Each
 * test logs players in through GameTest and groups them with party(...). It then either goes
 * through Mine and Slash's own entry points (team checks, kills, damage events) or calls the
 * bridge and network classes directly. Config switches are flipped partway through to show each
 * one turning its behaviour off.
 */
package dev.garnevel.mineandslash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.robertx22.mine_and_slash.event_hooks.my_events.OnMobDeathDrops;
import com.robertx22.mine_and_slash.uncommon.datasaving.Load;
import com.robertx22.mine_and_slash.uncommon.effectdatas.DamageEvent;
import com.robertx22.mine_and_slash.uncommon.utilityclasses.TeamUtils;

import dev.garnevel.api.v1.GarneVelApi;
import dev.garnevel.api.v1.model.PartyMemberHealth;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends GameTest {
    @Test
    void loadRefusesWithoutPartyApiV1AndRegistersNothing() {
        // One config is already registered when the loader starts.
        int configs = FMLJavaModLoadingContext.CONFIGS.size();
        assertEquals(1, configs);
        // Version 0 makes the constructor throw before it registers any config, which the
        // unchanged count after it proves. The finally restores version 1 so later tests can still
        // load the mod.
        GarneVelApi.installedVersion = 0;
        try {
            assertThrows(IllegalStateException.class, () -> new GarneVelMineAndSlash(new FMLJavaModLoadingContext()));
        } finally {
            GarneVelApi.installedVersion = 1;
        }
        assertEquals(configs, FMLJavaModLoadingContext.CONFIGS.size());
    }

    @Test
    void memberHealthComesFromMineAndSlash() {
        ServerPlayer player = login("Alex");
        Load.Unit(player).unit.health.value = 120;
        Load.Unit(player).getResources().health = 30;
        // Health is the current resource over the unit's maximum, here 30 of 120.
        assertEquals(Optional.of(new PartyMemberHealth(30, 120)), GarneVelServerApi.memberHealth(player));
    }

    @Test
    void partyMembersAreTeammatesUnlessTheBridgeIsOff() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        party(false, true, 32, alex, sam);
        // Mine and Slash's own team check sees party members as teammates through the bridge, and
        // no longer does once the bridge is switched off.
        assertTrue(TeamUtils.areOnSameTeam(alex, sam, false));
        MineAndSlashAddonConfig.ENABLE_TEAM_BRIDGE.set(false);
        assertFalse(TeamUtils.areOnSameTeam(alex, sam, false));
    }

    @Test
    void killExperienceFollowsThePartySharing() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        ServerPlayer far = login("Far");
        // Far stands at x = 40, beyond the 32 radius. With sharing on, the 90 points split between
        // Alex and Sam (45 each, 30 → 75) and Far stays at 30. Regrouping without sharing gives
        // Alex all 90 (165), and Far is now in no party. With the party settings ignored, Mine and
        // Slash's own split pays Alex and Sam 45 each (210 and 120) and leaves Far at 30.
        far.x = 40;
        party(false, true, 32, alex, sam, far);
        OnMobDeathDrops.onKill(alex, 90);
        assertEquals(List.of(75, 75, 30), List.of(Load.Unit(alex).exp, Load.Unit(sam).exp, Load.Unit(far).exp));
        party(false, false, 32, sam, alex);
        OnMobDeathDrops.onKill(alex, 90);
        assertEquals(List.of(165, 75), List.of(Load.Unit(alex).exp, Load.Unit(sam).exp));
        MineAndSlashAddonConfig.RESPECT_EXPERIENCE_SETTINGS.set(false);
        OnMobDeathDrops.onKill(alex, 90);
        assertEquals(List.of(210, 120, 30), List.of(Load.Unit(alex).exp, Load.Unit(sam).exp, Load.Unit(far).exp));
    }

    @Test
    void friendlyFireFollowsTheParty() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        party(true, true, 32, alex, sam);
        // The test reads activate() as whether the hit lands: party friendly fire on lets it
        // through, and off blocks it. With RESPECT_FRIENDLY_FIRE off, the hit is blocked even
        // though the party allows friendly fire.
        assertTrue(new DamageEvent(alex, sam, 5).activate());
        party(false, true, 32, alex, sam);
        assertFalse(new DamageEvent(alex, sam, 5).activate());
        MineAndSlashAddonConfig.RESPECT_FRIENDLY_FIRE.set(false);
        party(true, true, 32, alex, sam);
        assertFalse(new DamageEvent(alex, sam, 5).activate());
    }

    @Test
    void hudSyncSendsEveryIntervalOnlyWhenTheListChanged() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        party(false, true, 32, alex, sam);
        // With the default 5-tick interval, ticks 1–4 send nothing and the fifth sends both
        // members' snapshots. The next ten ticks cover two more intervals without any change, so
        // nothing more is sent. Sam's mana change makes the next interval send again.
        for (int tick = 1; tick < 5; tick++) {
            server.tick();
        }
        assertTrue(alex.received.isEmpty());
        server.tick();
        assertEquals(2, ((MineAndSlashSnapshotPayload) alex.received.get(0)).snapshots().size());
        for (int tick = 0; tick < 10; tick++) {
            server.tick();
        }
        assertEquals(1, alex.received.size());
        Load.Unit(sam).getResources().mana = 21;
        for (int tick = 0; tick < 5; tick++) {
            server.tick();
        }
        assertEquals(2, alex.received.size());
    }

    @Test
    void serverConfigIsWrittenAndOutOfRangeValuesAreCorrected() throws Exception {
        // Starting the server writes the file with defaults.
        Path file = gameDirectory.resolve("serverconfig/better_party_mine_and_slash-server.toml");
        assertTrue(Files.readString(file).contains("snapshotIntervalTicks = 5"));
        Files.writeString(file, "[integration]\nsnapshotIntervalTicks = 41\nenableTeamBridge = false\n");
        // Starting again re-reads the edited file: 41 is out of range, so it is reset to 5 and
        // written back, while the valid enableTeamBridge = false is kept.
        server.start();
        assertEquals(5, MineAndSlashAddonConfig.SNAPSHOT_INTERVAL_TICKS.get());
        assertFalse(MineAndSlashAddonConfig.ENABLE_TEAM_BRIDGE.get());
        assertTrue(Files.readString(file).contains("snapshotIntervalTicks = 5"));
    }

    @Test
    void sameTeamDecisionRules() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        ServerPlayer outsider = login("Outsider");
        ServerPlayer loner = login("Loner");
        party(false, true, 32, alex, sam);
        // The expected decisions are: a player is always on his own team, and a client-side player
        // gets no decision. A party member against an outsider gets false, and two players without
        // parties get no decision, so Mine and Slash's native teams decide. The third argument
        // asks for the range check, so Sam at x = 100 fails only with it, while another level
        // fails either way. Dropping native teams turns the no-party case into false, and turning
        // the bridge off gives no decision at all.
        assertEquals(Optional.of(true), GarneVelMineAndSlashBridge.sameTeamDecision(alex, alex, true));
        LocalPlayer client = new LocalPlayer(new Level(null), alex.m_36316_());
        assertEquals(Optional.empty(), GarneVelMineAndSlashBridge.sameTeamDecision(client, sam, false));
        assertEquals(Optional.of(false), GarneVelMineAndSlashBridge.sameTeamDecision(alex, outsider, false));
        assertEquals(Optional.empty(), GarneVelMineAndSlashBridge.sameTeamDecision(outsider, loner, false));
        sam.x = 100;
        assertEquals(Optional.of(false), GarneVelMineAndSlashBridge.sameTeamDecision(alex, sam, true));
        assertEquals(Optional.of(true), GarneVelMineAndSlashBridge.sameTeamDecision(alex, sam, false));
        sam.level = new Level(server);
        assertEquals(Optional.of(false), GarneVelMineAndSlashBridge.sameTeamDecision(alex, sam, false));
        MineAndSlashAddonConfig.KEEP_NATIVE_TEAMS_WITHOUT_BETTER_PARTY.set(false);
        assertEquals(Optional.of(false), GarneVelMineAndSlashBridge.sameTeamDecision(outsider, loner, false));
        MineAndSlashAddonConfig.ENABLE_TEAM_BRIDGE.set(false);
        assertEquals(Optional.empty(), GarneVelMineAndSlashBridge.sameTeamDecision(alex, alex, false));
    }

    @Test
    void experienceRecipientsSkipOtherLevelsAndPutTheKillerFirst() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        ServerPlayer elsewhere = login("Elsewhere");
        elsewhere.level = new Level(server);
        sam.x = 10;
        party(false, true, 32, sam, elsewhere, alex);
        // The party order is Sam, Elsewhere, Alex, but the killer comes first, Sam at x = 10 stays
        // in range and Elsewhere is skipped for being on another level.
        assertEquals(List.of(alex, sam), GarneVelMineAndSlashBridge.experienceRecipients(alex));
    }

    @Test
    void friendlyFireOnlyWithinTheAttackersPartyAndNeverOnSelf() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        party(true, true, 32, alex);
        party(true, true, 32, sam);
        // Both parties allow friendly fire, but Alex and Sam are in different parties, and a
        // player may never damage himself.
        assertFalse(GarneVelMineAndSlashBridge.allowsFriendlyFire(alex, sam));
        assertFalse(GarneVelMineAndSlashBridge.allowsFriendlyFire(alex, alex));
    }

    @Test
    void syncSkipsOfflineAndUnreadableMembersClearsOnLeavingAndForgetsLoggedOutPlayers() {
        ServerPlayer alex = login("Alex");
        ServerPlayer sam = login("Sam");
        ServerPlayer gone = login("Gone");
        PartyView party = party(false, true, 32, alex, sam, gone);
        // The first sync skips Gone, who is logged out, and Sam, whose unit is null, so Alex gets
        // only his own id. After the disband, one sync sends an empty list to clear the client and
        // the next sends nothing because nothing changed.
        server.logout(gone);
        Load.Unit(sam).unit = null;
        MineAndSlashNetwork.sync(server);
        GarneVelServerApi.disbandParty(server, party.partyId());
        MineAndSlashNetwork.sync(server);
        MineAndSlashNetwork.sync(server);
        assertEquals(List.of(List.of(alex.m_20148_()), List.of()), sentIds(alex));
        // Logging out forgets what Alex was last sent, so after he logs back in the first sync
        // sends him an empty list again.
        server.logout(alex);
        MineAndSlashNetwork.sync(server);
        ServerPlayer back = server.login(alex.m_36316_());
        MineAndSlashNetwork.sync(server);
        assertEquals(List.of(List.of()), sentIds(back));
    }

    @Test
    void classNameDropsNamespacesJoinsWordsAndSkipsSeparatorOnlyIds() {
        ServerPlayer alex = login("Alex");
        // The namespace is dropped, hyphens and underscores split words, each word is capitalized
        // with the rest lowercased, and names are joined with " / ". The separator-only id is
        // skipped, and "fourth" does not appear in the name.
        Load.player(alex).ascClass.schools.addAll(List.of("mmorpg:fire-mage", "-_", "ocean_SPIRIT", "fourth"));
        party(false, true, 32, alex);
        MineAndSlashNetwork.sync(server);
        assertEquals("Fire Mage / Ocean Spirit",
                ((MineAndSlashSnapshotPayload) alex.received.get(0)).snapshots().get(0).className());
    }

    /**
     * One list of player ids per payload received, in the order the payloads arrived.
     */
    private static List<List<UUID>> sentIds(ServerPlayer player) {
        return player.received.stream().map(payload -> ((MineAndSlashSnapshotPayload) payload).snapshots().stream()
                .map(MineAndSlashSnapshot::playerId).toList()).toList();
    }
}
