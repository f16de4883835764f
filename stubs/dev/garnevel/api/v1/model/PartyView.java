// Stand-in for the party API's view of a party: its members in order and its settings.
package dev.garnevel.api.v1.model;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

public record PartyView(UUID partyId, List<PartyMemberView> members, boolean friendlyFire,
        boolean experienceSharing, double experienceShareRadius) {
    public PartyView {
        members = List.copyOf(members);
    }

    public Optional<PartyMemberView> member(UUID playerId) {
        return members.stream().filter(member -> member.playerId().equals(playerId)).findFirst();
    }
}
