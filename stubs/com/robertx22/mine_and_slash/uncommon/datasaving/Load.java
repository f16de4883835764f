// Stand-in for Mine and Slash's data access: each player's entity data and player data, kept by
// player id, so a client's player reads what its server player holds (as if synced).
package com.robertx22.mine_and_slash.uncommon.datasaving;

import com.robertx22.mine_and_slash.capability.entity.EntityData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class Load {
    private static final Map<UUID, EntityData> UNITS = new ConcurrentHashMap<>();
    private static final Map<UUID, PlayerData> PLAYERS = new ConcurrentHashMap<>();

    private Load() {
    }

    public static EntityData Unit(Entity entity) {
        return UNITS.computeIfAbsent(entity.m_20148_(), ignored -> new EntityData());
    }

    public static PlayerData player(Player player) {
        return PLAYERS.computeIfAbsent(player.m_20148_(), ignored -> new PlayerData());
    }

    public static class PlayerData {
        /** Mine and Slash's own team id; null for none. */
        public String team;
        public final ClassData ascClass = new ClassData();
    }

    public static class ClassData {
        /** School ids in the order their points were allocated. */
        public final List<String> schools = new ArrayList<>();

        public List<String> allocatedSchoolsInOrder() {
            return List.copyOf(schools);
        }
    }
}
