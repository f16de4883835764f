// Stand-in for Mine and Slash's mob death rewards: a kill's experience is split evenly among the
// killer's online teammates in range. Host side: onKill.
package com.robertx22.mine_and_slash.event_hooks.my_events;

import com.robertx22.mine_and_slash.uncommon.datasaving.Load;
import com.robertx22.mine_and_slash.uncommon.utilityclasses.TeamUtils;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public final class OnMobDeathDrops {
    private OnMobDeathDrops() {
    }

    public static void onKill(Player killer, int experience) {
        GiveExp(killer, experience);
    }

    private static void GiveExp(Player killer, int experience) {
        List<Player> members = TeamUtils.getOnlineTeamMembersInRange(killer);
        for (Player member : members) {
            Load.Unit(member).exp += experience / members.size();
        }
    }
}
