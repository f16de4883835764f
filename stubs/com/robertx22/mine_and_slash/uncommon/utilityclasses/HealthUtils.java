// Stand-in for Mine and Slash's health helpers: current health and the unit's maximum health.
package com.robertx22.mine_and_slash.uncommon.utilityclasses;

import com.robertx22.mine_and_slash.uncommon.datasaving.Load;

import net.minecraft.world.entity.Entity;

public final class HealthUtils {
    private HealthUtils() {
    }

    public static float getCurrentHealth(Entity entity) {
        return Load.Unit(entity).getResources().getHealth();
    }

    public static float getMaxHealth(Entity entity) {
        return Load.Unit(entity).getUnit().healthData().getValue();
    }
}
