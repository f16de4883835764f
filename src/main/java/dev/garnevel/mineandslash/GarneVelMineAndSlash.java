/*
 * Bootstraps the addon once Better Party API v1 is confirmed. It registers the personal HUD
 * settings, a member-health provider fed by Mine and Slash health, the server config, the network
 * channel and its own event handlers, plus client setup on the client dist. After that, server
 * ticks drive periodic snapshot syncs through MineAndSlashNetwork, and a server stop drops that
 * server's cached send state.
 */
package dev.garnevel.mineandslash;

import com.mojang.logging.LogUtils;
import com.robertx22.mine_and_slash.uncommon.utilityclasses.HealthUtils;

import dev.garnevel.api.v1.GarneVelApi;
import dev.garnevel.api.v1.model.PartyMemberHealth;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.mineandslash.client.GarneVelMineAndSlashClient;

import java.util.Optional;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(GarneVelMineAndSlash.MOD_ID)
public final class GarneVelMineAndSlash {
    public static final String MOD_ID = "better_party_mine_and_slash";
    public static final Logger LOGGER = LogUtils.getLogger();

    public GarneVelMineAndSlash(FMLJavaModLoadingContext context) {
        if (!GarneVelApi.supports(1)) {
            throw new IllegalStateException("Better Party API v1 is required");
        }
        // bootstrap() has an empty body; calling it forces MineAndSlashAddonSettings' static
        // initializer to run, which is where every setting definition is registered.
        MineAndSlashAddonSettings.bootstrap();
        GarneVelServerApi.registerMemberHealthProvider(
                "better_party_mine_and_slash:effective_health",
                100,
                player -> Optional.of(new PartyMemberHealth(
                        HealthUtils.getCurrentHealth(player),
                        HealthUtils.getMaxHealth(player))));
        context.registerConfig(
                ModConfig.Type.SERVER,
                MineAndSlashAddonConfig.SPEC,
                MOD_ID + "-server.toml");
        MineAndSlashNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
        DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> GarneVelMineAndSlashClient::initialize);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each tick is checked once rather than at both phases.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        int interval = MineAndSlashAddonConfig.SNAPSHOT_INTERVAL_TICKS.get();
        // The config holds the interval between 2 and 40, so the modulo never divides by zero.
        // With 5, syncs run when m_129921_() is 0, 5, 10 and so on.
        if (event.getServer().m_129921_() % interval == 0) {
            MineAndSlashNetwork.sync(event.getServer());
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        MineAndSlashNetwork.clear(event.getServer());
    }
}
