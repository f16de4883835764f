/*
 * Defines the addon's server config spec under an integration section: four feature switches and
 * the snapshot interval. Each value is read through these static fields once GarneVelMineAndSlash
 * registers SPEC as a SERVER config.
 */
package dev.garnevel.mineandslash;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MineAndSlashAddonConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLE_TEAM_BRIDGE;
    public static final ForgeConfigSpec.BooleanValue RESPECT_EXPERIENCE_SETTINGS;
    public static final ForgeConfigSpec.BooleanValue RESPECT_FRIENDLY_FIRE;
    public static final ForgeConfigSpec.BooleanValue KEEP_NATIVE_TEAMS_WITHOUT_BETTER_PARTY;
    public static final ForgeConfigSpec.IntValue SNAPSHOT_INTERVAL_TICKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push and pop must pair so that every key lands in the integration section.
        builder.push("integration");
        ENABLE_TEAM_BRIDGE = builder
                .comment("Treat Better Party members as Mine and Slash teammates.")
                .define("enableTeamBridge", true);
        RESPECT_EXPERIENCE_SETTINGS = builder
                .comment("Use Better Party's experience-sharing switch and radius for Mine and Slash XP.")
                .define("respectExperienceSettings", true);
        RESPECT_FRIENDLY_FIRE = builder
                .comment("Allow or block Mine and Slash player damage according to Better Party friendly fire.")
                .define("respectFriendlyFire", true);
        KEEP_NATIVE_TEAMS_WITHOUT_BETTER_PARTY = builder
                .comment("Keep Mine and Slash's native team and AUTO_PVE behavior for players who are not in a Better Party party.")
                .define("keepNativeTeamsWithoutGarneVel", true);
        SNAPSHOT_INTERVAL_TICKS = builder
                .comment("How often Mine and Slash resource values are synchronized to party HUDs.")
                .defineInRange("snapshotIntervalTicks", 5, 2, 40);
        builder.pop();

        // build() must come after every define so the spec includes all five values.
        SPEC = builder.build();
    }

    private MineAndSlashAddonConfig() {
    }
}
