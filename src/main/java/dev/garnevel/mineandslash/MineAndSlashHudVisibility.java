package dev.garnevel.mineandslash;

/** Keeps party-card stat toggles separate from the addon's own player-HUD toggles. */
public final class MineAndSlashHudVisibility {
    private MineAndSlashHudVisibility() {
    }

    /**
     * Teammate cards use only the teammate toggle and the own card only the own toggle. Neither
     * falls back to the other.
     */
    public static boolean forMember(boolean teammate, boolean ownDisplayEnabled, boolean teammateDisplayEnabled) {
        return teammate ? teammateDisplayEnabled : ownDisplayEnabled;
    }
}
