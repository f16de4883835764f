/*
 * Changes who shares a kill's experience in Mine and Slash. Inside OnMobDeathDrops.GiveExp, calls
 * to TeamUtils.getOnlineTeamMembersInRange are answered by the bridge's experienceRecipients for
 * the same killer, and GiveExp then splits the experience over that list. remap = false keeps the
 * Mine and Slash method name and the target descriptor exactly as written.
 */
package dev.garnevel.mineandslash.mixin;

import com.robertx22.mine_and_slash.event_hooks.my_events.OnMobDeathDrops;

import dev.garnevel.mineandslash.GarneVelMineAndSlashBridge;

import java.util.List;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = OnMobDeathDrops.class, remap = false)
public abstract class OnMobDeathDropsMixin {
    // Redirects the recipient lookup rather than injecting into it: the bridge falls back to
    // getOnlineTeamMembersInRange itself, which would otherwise loop.
    @Redirect(method = "GiveExp", at = @At(value = "INVOKE",
            target = "Lcom/robertx22/mine_and_slash/uncommon/utilityclasses/TeamUtils;getOnlineTeamMembersInRange(Lnet/minecraft/world/entity/player/Player;)Ljava/util/List;",
            remap = false), remap = false)
    private static List<Player> garneVelMineAndSlash$partyExperienceRecipients(final Player killer) {
        return GarneVelMineAndSlashBridge.experienceRecipients(killer);
    }
}
