/*
 * Carries one player's Mine and Slash level, experience, class name and resource pools as sent to
 * party HUDs, normalized on construction so that equal stats compare equal.
 */
package dev.garnevel.mineandslash;

import java.util.Objects;
import java.util.UUID;

public record MineAndSlashSnapshot(
        UUID playerId,
        int level,
        int experience,
        int experienceMaximum,
        String className,
        PrimaryResource primaryResource,
        float primaryCurrent,
        float primaryMaximum,
        float energyCurrent,
        float energyMaximum,
        float magicShieldCurrent,
        float magicShieldMaximum) {

    public enum PrimaryResource {
        MANA,
        BLOOD
    }

    /**
     * A null id, class name or resource kind throws. Integers below zero become 0, the class name
     * is stripped and cut to 96 characters, and floats pass through validValue.
     */
    public MineAndSlashSnapshot {
        Objects.requireNonNull(playerId, "playerId");
        Objects.requireNonNull(className, "className");
        Objects.requireNonNull(primaryResource, "primaryResource");
        level = Math.max(0, level);
        experience = Math.max(0, experience);
        experienceMaximum = Math.max(0, experienceMaximum);
        className = className.strip();
        if (className.length() > 96) {
            className = className.substring(0, 96);
        }
        primaryCurrent = validValue(primaryCurrent);
        primaryMaximum = validValue(primaryMaximum);
        energyCurrent = validValue(energyCurrent);
        energyMaximum = validValue(energyMaximum);
        magicShieldCurrent = validValue(magicShieldCurrent);
        magicShieldMaximum = validValue(magicShieldMaximum);
    }

    private static float validValue(float value) {
        // NaN and infinities become 0 and negatives are raised to 0, so -3.5 gives 0 while 12.0
        // stays 12.0.
        return Float.isFinite(value) ? Math.max(0, value) : 0;
    }
}
