// Stand-in for the party API's HUD row: a line of text, or a labelled bar with a colour.
package dev.garnevel.api.v1.client;

import net.minecraft.network.chat.Component;

public record PartyMemberHudRow(Component label, float current, float maximum, int colour, boolean bar) {
    public static PartyMemberHudRow text(Component label) {
        return new PartyMemberHudRow(label, 0, 0, 0xFFFFFFFF, false);
    }

    public static PartyMemberHudRow bar(Component label, float current, float maximum, int colour) {
        return new PartyMemberHudRow(label, current, maximum, colour, true);
    }
}
