// Stand-in for Mine and Slash's damage event: a hit between two entities. Host side: activate
// applies it unless stopFriendlyFire stops it.
package com.robertx22.mine_and_slash.uncommon.effectdatas;

import com.robertx22.mine_and_slash.uncommon.datasaving.Load;
import com.robertx22.mine_and_slash.uncommon.utilityclasses.TeamUtils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageEvent {
    public final Entity source;
    public final Entity target;
    public final float damage;

    public DamageEvent(Entity source, Entity target, float damage) {
        this.source = source;
        this.target = target;
        this.damage = damage;
    }

    /** A player never hurts a teammate. True when the hit is stopped. */
    public boolean stopFriendlyFire() {
        return source instanceof Player attacker && target instanceof Player victim
                && TeamUtils.areOnSameTeam(attacker, victim, false);
    }

    /** Returns whether the hit landed. */
    public boolean activate() {
        if (stopFriendlyFire()) {
            return false;
        }
        Load.Unit(target).getResources().health = Math.max(0, Load.Unit(target).getResources().health - damage);
        return true;
    }
}
