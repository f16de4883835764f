/*
 * Keeps the latest snapshot for each player id for the HUD, replacing the whole map on every
 * update.
 */
package dev.garnevel.mineandslash.client;

import dev.garnevel.mineandslash.MineAndSlashSnapshot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public final class MineAndSlashClientState {
    /**
     * An immutable map swapped through a volatile field, so readers see either the old map or the
     * new one, never a partly built one.
     */
    private static volatile Map<UUID, MineAndSlashSnapshot> snapshots = Map.of();

    private MineAndSlashClientState() {
    }

    public static Optional<MineAndSlashSnapshot> snapshot(UUID playerId) {
        return Optional.ofNullable(snapshots.get(playerId));
    }

    public static void apply(List<MineAndSlashSnapshot> nextSnapshots) {
        Map<UUID, MineAndSlashSnapshot> next = new LinkedHashMap<>();
        for (MineAndSlashSnapshot snapshot : nextSnapshots) {
            // For duplicate ids, put overwrites, so the last snapshot in the list wins.
            next.put(snapshot.playerId(), snapshot);
        }
        snapshots = Map.copyOf(next);
    }

    public static void clear() {
        snapshots = Map.of();
    }
}
