/*
 * Sends each online player the Mine and Slash stats of their online party members and applies them
 * on the client. sync runs in three passes: collect every online player's party, build one
 * snapshot list per party, then send each recipient their party's list only when it differs from
 * what LAST_SENT records for them. clear drops a server's record when it stops, and receive hands
 * arriving lists to MineAndSlashClientState on the client's main thread.
 */
package dev.garnevel.mineandslash;

import com.robertx22.mine_and_slash.capability.entity.EntityData;
import com.robertx22.mine_and_slash.uncommon.datasaving.Load;

import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;
import dev.garnevel.mineandslash.client.MineAndSlashClientState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class MineAndSlashNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Both sides accept only the exact PROTOCOL string, so client and server must carry the same
     * value to connect.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(GarneVelMineAndSlash.MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);
    /**
     * Holds, per server, the list last sent to each recipient UUID. Keys are weak, so a server
     * object no longer referenced elsewhere can drop out, and access to the outer map is
     * synchronized.
     */
    private static final Map<MinecraftServer, Map<UUID, List<MineAndSlashSnapshot>>> LAST_SENT = new WeakHashMap<>();

    private MineAndSlashNetwork() {
    }

    public static void register() {
        CHANNEL.registerMessage(
                0,
                MineAndSlashSnapshotPayload.class,
                MineAndSlashSnapshotPayload::write,
                MineAndSlashSnapshotPayload::new,
                MineAndSlashNetwork::receive,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    private static void receive(MineAndSlashSnapshotPayload payload, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The handler runs off the main thread, so the client state update is queued onto it and
        // runs only on the client dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> MineAndSlashClientState.apply(payload.snapshots())));
        context.setPacketHandled(true);
    }

    public static void sync(MinecraftServer server) {
        Map<UUID, PartyView> parties = new LinkedHashMap<>();
        Map<UUID, PartyView> partyByRecipient = new HashMap<>();
        Set<UUID> onlinePlayers = new HashSet<>();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            onlinePlayers.add(player.m_20148_());
            // putIfAbsent keeps the first view seen per partyId, so members who share a party
            // produce one snapshot list.
            GarneVelServerApi.partyOf(server, player.m_20148_()).ifPresent(view -> {
                parties.putIfAbsent(view.partyId(), view);
                partyByRecipient.put(player.m_20148_(), view);
            });
        }

        Map<UUID, List<MineAndSlashSnapshot>> snapshotsByParty = new HashMap<>();
        for (PartyView party : parties.values()) {
            List<MineAndSlashSnapshot> snapshots = new ArrayList<>();
            for (PartyMemberView member : party.members()) {
                ServerPlayer online = server.m_6846_().m_11259_(member.playerId());
                if (online == null) {
                    continue;
                }
                // A failure reading one member is logged and that member is left out, so the rest
                // of the party still syncs.
                try {
                    snapshots.add(snapshot(online));
                } catch (RuntimeException exception) {
                    GarneVelMineAndSlash.LOGGER.warn(
                            "Could not read Mine and Slash data for {}",
                            online.m_36316_().getName(),
                            exception);
                }
            }
            snapshotsByParty.put(party.partyId(), List.copyOf(snapshots));
        }

        Map<UUID, List<MineAndSlashSnapshot>> lastSent;
        synchronized (LAST_SENT) {
            lastSent = LAST_SENT.computeIfAbsent(server, ignored -> new HashMap<>());
        }
        for (ServerPlayer recipient : server.m_6846_().m_11314_()) {
            PartyView party = partyByRecipient.get(recipient.m_20148_());
            // Players without a party get an empty list. On the first sync lastSent has no entry
            // for them and List.of() never equals null, so that empty list is sent once and
            // skipped afterwards while nothing changes.
            List<MineAndSlashSnapshot> visible = party == null
                    ? List.of()
                    : snapshotsByParty.getOrDefault(party.partyId(), List.of());
            // Record equality compares every snapshot field, so any changed value, member order or
            // membership resends the whole list.
            if (visible.equals(lastSent.get(recipient.m_20148_()))) {
                continue;
            }
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> recipient),
                    new MineAndSlashSnapshotPayload(visible));
            lastSent.put(recipient.m_20148_(), visible);
        }
        // Pruning players who went offline means a rejoining player has no entry and receives a
        // full send.
        lastSent.keySet().retainAll(onlinePlayers);
    }

    public static void clear(MinecraftServer server) {
        synchronized (LAST_SENT) {
            LAST_SENT.remove(server);
        }
    }

    private static MineAndSlashSnapshot snapshot(ServerPlayer player) {
        EntityData data = Load.Unit(player);
        // Blood mages report blood as their primary resource and everyone else reports mana;
        // current values come from resources, maximums from the unit's stat data.
        boolean blood = data.getUnit().isBloodMage();
        float primaryCurrent = blood ? data.getResources().getBlood() : data.getResources().getMana();
        float primaryMaximum = blood
                ? data.getUnit().bloodData().getValue()
                : data.getUnit().manaData().getValue();
        return new MineAndSlashSnapshot(
                player.m_20148_(),
                data.getLevel(),
                data.getExp(),
                data.getExpRequiredForLevelUp(),
                className(player),
                blood
                        ? MineAndSlashSnapshot.PrimaryResource.BLOOD
                        : MineAndSlashSnapshot.PrimaryResource.MANA,
                primaryCurrent,
                primaryMaximum,
                data.getResources().getEnergy(),
                data.getUnit().energyData().getValue(),
                data.getResources().getMagicShield(),
                data.getUnit().magicShieldData().getValue());
    }

    private static String className(ServerPlayer player) {
        try {
            // Takes at most the first three allocated schools, with blank names dropped after that
            // limit. For example, fire_mage and ice_knight become Fire Mage / Ice Knight, and any
            // RuntimeException yields an empty class name.
            return Load.player(player).ascClass.allocatedSchoolsInOrder().stream()
                    .limit(3)
                    .map(MineAndSlashNetwork::prettyId)
                    .filter(name -> !name.isBlank())
                    .reduce((first, second) -> first + " / " + second)
                    .orElse("");
        } catch (RuntimeException ignored) {
            return "";
        }
    }

    private static String prettyId(String id) {
        String path = id;
        int namespaceSeparator = path.indexOf(':');
        // The namespace is stripped only when text follows the colon: mod:fire_mage becomes
        // fire_mage, while abc: is kept whole.
        if (namespaceSeparator >= 0 && namespaceSeparator + 1 < path.length()) {
            path = path.substring(namespaceSeparator + 1);
        }
        // Hyphens count as underscores, and empty pieces from repeated separators are skipped.
        // Each word is lowercased, then capitalized using Locale.ROOT, so fire--MAGE gives Fire
        // Mage.
        String[] words = path.replace('-', '_').split("_");
        List<String> prettyWords = new ArrayList<>();
        for (String word : words) {
            if (word.isBlank()) {
                continue;
            }
            String lower = word.toLowerCase(Locale.ROOT);
            prettyWords.add(Character.toUpperCase(lower.charAt(0)) + lower.substring(1));
        }
        return String.join(" ", prettyWords);
    }
}
