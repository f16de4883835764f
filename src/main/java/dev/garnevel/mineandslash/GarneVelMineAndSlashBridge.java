/*
 * Answers Mine and Slash's team, experience and friendly-fire questions from Better Party party
 * data, each gated by a MineAndSlashAddonConfig switch. sameTeamDecision returns an empty Optional
 * when Mine and Slash should keep its own rule, and a filled one to override it. The other two
 * methods fall back to Mine and Slash's TeamUtils, or to false, when party data can't be used.
 */
package dev.garnevel.mineandslash;

import com.robertx22.mine_and_slash.config.forge.ServerContainer;
import com.robertx22.mine_and_slash.uncommon.utilityclasses.TeamUtils;

import dev.garnevel.api.v1.model.PartyMemberView;
import dev.garnevel.api.v1.model.PartyView;
import dev.garnevel.api.v1.server.GarneVelServerApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class GarneVelMineAndSlashBridge {
    private GarneVelMineAndSlashBridge() {
    }

    public static Optional<Boolean> sameTeamDecision(Player first, Player second, boolean distanceCheck) {
        if (!MineAndSlashAddonConfig.ENABLE_TEAM_BRIDGE.get()) {
            return Optional.empty();
        }
        if (first == second) {
            return Optional.of(true);
        }
        // When f_46443_ is set on first's m_9236_(), no decision is made and native handling
        // applies.
        if (first.m_9236_().f_46443_) {
            return Optional.empty();
        }
        MinecraftServer server = first.m_9236_().m_7654_();
        // Players on different servers or with different m_9236_() values are never teammates.
        if (server == null || second.m_9236_().m_7654_() != server || first.m_9236_() != second.m_9236_()) {
            return Optional.of(false);
        }

        if (GarneVelServerApi.arePartyMembers(server, first.m_20148_(), second.m_20148_())) {
            // The distance limit is Mine and Slash's own MAX_TEAM_DISTANCE, applied only when the
            // caller asks for the check.
            if (distanceCheck && first.m_20270_(second) > ServerContainer.get().MAX_TEAM_DISTANCE.get()) {
                return Optional.of(false);
            }
            return Optional.of(true);
        }

        // Anyone in a Better Party party who isn't partied with the other player is never a
        // teammate, so native teams can't bypass party membership.
        boolean eitherUsesGarneVel = GarneVelServerApi.partyOf(server, first.m_20148_()).isPresent()
                || GarneVelServerApi.partyOf(server, second.m_20148_()).isPresent();
        if (eitherUsesGarneVel) {
            return Optional.of(false);
        }

        return MineAndSlashAddonConfig.KEEP_NATIVE_TEAMS_WITHOUT_BETTER_PARTY.get()
                ? Optional.empty()
                : Optional.of(false);
    }

    public static List<Player> experienceRecipients(Player killer) {
        if (!MineAndSlashAddonConfig.RESPECT_EXPERIENCE_SETTINGS.get()) {
            return TeamUtils.getOnlineTeamMembersInRange(killer);
        }
        MinecraftServer server = killer.m_9236_().m_7654_();
        if (server == null) {
            return TeamUtils.getOnlineTeamMembersInRange(killer);
        }
        Optional<PartyView> party = GarneVelServerApi.partyOf(server, killer.m_20148_());
        if (party.isEmpty()) {
            return TeamUtils.getOnlineTeamMembersInRange(killer);
        }
        // With sharing off, only the killer receives experience, even when partied.
        if (!party.get().experienceSharing()) {
            return List.of(killer);
        }

        double radius = party.get().experienceShareRadius();
        // Comparing against the squared radius avoids a square root; a radius of 32 gives a bound
        // of 1024 for m_20280_.
        double radiusSquared = radius * radius;
        List<Player> recipients = new ArrayList<>();
        // Only online members in the killer's m_9236_() count; offline members are skipped.
        for (PartyMemberView member : party.get().members()) {
            ServerPlayer online = server.m_6846_().m_11259_(member.playerId());
            if (online != null
                    && online.m_9236_() == killer.m_9236_()
                    && online.m_20280_(killer) <= radiusSquared) {
                recipients.add(online);
            }
        }
        // Guarantees the killer is a recipient and comes first, wherever the loop placed them.
        recipients.remove(killer);
        recipients.add(0, killer);
        return List.copyOf(recipients);
    }

    public static boolean allowsFriendlyFire(Player source, Player target) {
        if (!MineAndSlashAddonConfig.RESPECT_FRIENDLY_FIRE.get() || source == target) {
            return false;
        }
        MinecraftServer server = source.m_9236_().m_7654_();
        if (server == null || target.m_9236_().m_7654_() != server) {
            return false;
        }
        // This is true only if source's party has friendly fire on and target belongs to that same
        // party; having no party gives false.
        return GarneVelServerApi.partyOf(server, source.m_20148_())
                .filter(PartyView::friendlyFire)
                .filter(party -> party.member(target.m_20148_()).isPresent())
                .isPresent();
    }
}
