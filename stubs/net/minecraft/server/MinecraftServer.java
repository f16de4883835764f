// Stand-in for Minecraft's server: a game folder, a player list, an overworld and a tick counter.
// Host side: start (loads the server configs), tick, stop, and logging players in and out.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class MinecraftServer {
    public final Path gameDirectory;
    public final Level overworld = new Level(this);
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
    }

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void start() {
        for (ModConfig config : FMLJavaModLoadingContext.CONFIGS) {
            if (config.type() == ModConfig.Type.SERVER) {
                config.spec().load(gameDirectory.resolve("serverconfig").resolve(config.fileName()));
            }
        }
    }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void stop() {
        // Only the stopped event is posted here; Forge posts ServerStoppingEvent before it.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public ServerPlayer login(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(overworld, profile);
        // No PlayerLoggedInEvent is posted here, unlike Forge, which posts one when a player
        // joins.
        playerList.players.add(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        // The player leaves without a PlayerLoggedOutEvent, which Forge posts on logout.
        playerList.players.remove(player);
    }
}
