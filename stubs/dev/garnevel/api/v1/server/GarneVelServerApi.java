// Stand-in for the party mod's server API: the parties of each server and the member health
// providers. Host side: putParty makes or changes a party, disbandParty ends it, and memberHealth
// asks the providers, highest priority first.
package dev.garnevel.api.v1.server;

import dev.garnevel.api.v1.model.PartyMemberHealth;
import dev.garnevel.api.v1.model.PartyView;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class GarneVelServerApi {
    private record HealthProvider(String id, int priority, Function<ServerPlayer, Optional<PartyMemberHealth>> provider) {
    }

    private static final List<HealthProvider> HEALTH_PROVIDERS = new CopyOnWriteArrayList<>();
    private static final Map<MinecraftServer, Map<UUID, PartyView>> PARTIES = new WeakHashMap<>();

    private GarneVelServerApi() {
    }

    public static void registerMemberHealthProvider(String id, int priority,
            Function<ServerPlayer, Optional<PartyMemberHealth>> provider) {
        HEALTH_PROVIDERS.add(new HealthProvider(id, priority, provider));
        HEALTH_PROVIDERS.sort(Comparator.comparingInt(HealthProvider::priority).reversed());
    }

    public static Optional<PartyMemberHealth> memberHealth(ServerPlayer player) {
        return HEALTH_PROVIDERS.stream()
                .map(provider -> provider.provider().apply(player))
                .flatMap(Optional::stream)
                .findFirst();
    }

    public static Optional<PartyView> partyOf(MinecraftServer server, UUID playerId) {
        return parties(server).values().stream()
                .filter(party -> party.member(playerId).isPresent())
                .findFirst();
    }

    public static boolean arePartyMembers(MinecraftServer server, UUID first, UUID second) {
        return partyOf(server, first).flatMap(party -> party.member(second)).isPresent();
    }

    public static void putParty(MinecraftServer server, PartyView party) {
        parties(server).put(party.partyId(), party);
    }

    public static void disbandParty(MinecraftServer server, UUID partyId) {
        parties(server).remove(partyId);
    }

    private static synchronized Map<UUID, PartyView> parties(MinecraftServer server) {
        return PARTIES.computeIfAbsent(server, ignored -> new ConcurrentHashMap<>());
    }
}
