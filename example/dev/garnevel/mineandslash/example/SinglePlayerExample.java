/*
 * Runs one single-player session from start to finish and prints what the player would see. It
 * starts the loader on the client dist and boots a server in a temporary game folder. It logs in
 * two players, puts them in one party on both the server and the client, and gives each of them
 * Mine and Slash stats. It then ticks the server until Alex has received a payload and draws the
 * game GUI once. It prints the party HUD text and whether the RPG overlay was drawn. Last, it
 * opens the settings list, enters the Mine and Slash page, presses one toggle and prints that
 * screen before stopping the server.
 */
package dev.garnevel.mineandslash.example;

import com.mojang.authlib.GameProfile;
import com.robertx22.mine_and_slash.capability.entity.EntityData;
import com.robertx22.mine_and_slash.gui.RpgGuiOverlay;
import com.robertx22.mine_and_slash.uncommon.datasaving.Load;

import dev.garnevel.api.v1.client.GarneVelClientApi;
import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLLoader;

/**
 * Does Forge's part for one single-player session: the mod loaded on the client dist, an
 * integrated server in a fresh game folder, two party members with Mine and Slash stats, the HUD
 * drawn once, and the personal settings screen opened from the party mod's settings list.
 */
public final class SinglePlayerExample {
    private SinglePlayerExample() {
    }

    public static void main(String[] args) throws Exception {
        // The loader has to run before any mixin target class is touched, which here means before
        // the server or any Mine and Slash class loads.
        FMLLoader.start(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("game"));
        server.start();
        // Starting the server writes the addon's server config under serverconfig, so printing it
        // here shows the defaults this session runs with.
        Path config = server.gameDirectory.resolve("serverconfig/better_party_mine_and_slash-server.toml");
        System.out.println("Server config " + config + ":\n" + Files.readString(config));

        GameProfile alex = new GameProfile(UUID.randomUUID(), "Alex");
        GameProfile sam = new GameProfile(UUID.randomUUID(), "Sam");
        ServerPlayer alexOnServer = server.login(alex);
        ServerPlayer samOnServer = server.login(sam);
        // Sam is moved to x = 12, inside the 32-block party radius set below, so range-based
        // checks still include him.
        samOnServer.x = 12;
        Minecraft minecraft = Minecraft.m_91087_();
        // The client player takes Alex's profile, so the HUD is drawn from Alex's side with Sam as
        // the teammate.
        minecraft.f_91074_ = new LocalPlayer(new Level(null), alex);
        // The arguments after the member list are friendly fire off, experience sharing on and a
        // 32-block radius, in the order GameTest.party passes them.
        PartyView party = new PartyView(UUID.randomUUID(),
                List.of(new PartyMemberView(alex.getId(), "Alex"), new PartyMemberView(sam.getId(), "Sam")),
                false, true, 32);
        // The party is registered on both sides: the server copy drives the stat sync, and the
        // client copy is what the HUD and overlay checks read.
        GarneVelServerApi.putParty(server, party);
        GarneVelClientApi.setCurrentParty(party);
        // Alex uses mana (140 of 200) and has two class schools; Sam is a blood mage (75 of 150
        // blood) with one, so the HUD shows both kinds of primary resource.
        giveStats(alexOnServer, 12, false, 140, 200, List.of("mmorpg:fire-mage", "ocean_spirit"));
        giveStats(samOnServer, 30, true, 75, 150, List.of("mmorpg:blood_knight"));

        // Snapshots are sent on an interval rather than every tick, so the loop ticks until Alex
        // has something; ServerJobsTest expects the first send on the fifth tick with default
        // settings, and 100 caps the wait.
        int ticks = 0;
        while (alexOnServer.received.isEmpty() && ticks < 100) {
            server.tick();
            ticks++;
        }
        System.out.println("HUD sync sent after " + ticks + " server ticks");

        GuiGraphics hud = new GuiGraphics();
        // renderGui returns the ids of the overlays it drew, which is what the overlay check below
        // reads.
        List<ResourceLocation> overlays = minecraft.renderGui(hud);
        System.out.println("Party HUD:");
        printText(hud);
        // With a party set and the hide-own-RPG-HUD setting at its default, ClientJobsTest expects
        // this to be false.
        System.out.println("RPG overlay drawn: " + overlays.contains(RpgGuiOverlay.ID));

        // The list opens first, and clicking the Mine and Slash entry replaces it with the addon's
        // page. Its toggles start ON, so this click turns Level and class OFF and saves it at
        // once.
        minecraft.m_91152_(GarneVelClientApi.settingsList());
        minecraft.screen.click("Mine and Slash");
        minecraft.screen.click("Level and class: ON");
        GuiGraphics settings = new GuiGraphics();
        minecraft.screen.m_88315_(settings, 0, 0, 0);
        System.out.println("Settings screen after pressing the first toggle:");
        printText(settings);
        server.stop();
    }

    /**
     * Writes straight into the Mine and Slash data that the sync reads: maximums go into the
     * unit's stats and current values into resources. Experience is level × 37 out of level × 100,
     * so Alex gets 444/1200 and Sam 1110/3000. Health is level × 15 of level × 20, so Alex gets
     * 180/240.
     */
    private static void giveStats(ServerPlayer player, int level, boolean bloodMage, float primary, float primaryMaximum,
            List<String> schools) {
        EntityData data = Load.Unit(player);
        data.level = level;
        data.exp = level * 37;
        data.expRequiredForLevelUp = level * 100;
        data.unit.bloodMage = bloodMage;
        (bloodMage ? data.unit.blood : data.unit.mana).value = primaryMaximum;
        data.unit.energy.value = 100;
        data.unit.magicShield.value = level * 5;
        data.unit.health.value = level * 20;
        data.getResources().blood = bloodMage ? primary : 0;
        data.getResources().mana = bloodMage ? 0 : primary;
        data.getResources().energy = 80;
        data.getResources().magicShield = level * 2;
        data.getResources().health = level * 15;
        // Schools are stored as ids; the sync turns them into the display name, and ServerJobsTest
        // shows ids like these becoming "Fire Mage / Ocean Spirit".
        Load.player(player).ascClass.schools.addAll(schools);
    }

    /**
     * Prints only the draws that carry text, in draw order; draws without text are filtered out.
     */
    private static void printText(GuiGraphics graphics) {
        graphics.drawn.stream().map(GuiGraphics.Drawn::text).filter(Objects::nonNull)
                .forEach(text -> System.out.println("  " + text));
    }
}
