// Stand-in for Mine and Slash's team checks: its own team ids, AUTO_PVE (every player an ally) and
// MAX_TEAM_DISTANCE; and the online teammates within PARTY_RADIUS, the player first.
package com.robertx22.mine_and_slash.uncommon.utilityclasses;

import com.robertx22.mine_and_slash.config.forge.ServerContainer;
import com.robertx22.mine_and_slash.uncommon.datasaving.Load;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class TeamUtils {
    private TeamUtils() {
    }

    public static boolean areOnSameTeam(Player first, Player second, boolean distanceCheck) {
        if (first == second) {
            return true;
        }
        if (distanceCheck && first.m_20270_(second) > ServerContainer.get().MAX_TEAM_DISTANCE.get()) {
            return false;
        }
        if (ServerContainer.get().AUTO_PVE.get()) {
            return true;
        }
        String team = Load.player(first).team;
        return team != null && team.equals(Load.player(second).team);
    }

    public static List<Player> getOnlineTeamMembersInRange(Player player) {
        List<Player> members = new ArrayList<>(List.of(player));
        MinecraftServer server = player.m_9236_().m_7654_();
        if (server == null) {
            return members;
        }
        for (ServerPlayer other : server.m_6846_().m_11314_()) {
            if (other != player && other.m_9236_() == player.m_9236_()
                    && other.m_20270_(player) <= ServerContainer.get().PARTY_RADIUS.get()
                    && areOnSameTeam(player, other, false)) {
                members.add(other);
            }
        }
        return members;
    }
}
