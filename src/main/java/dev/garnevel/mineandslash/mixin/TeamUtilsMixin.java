/*
 * Lets the bridge decide whether two players count as being on the same team for areOnSameTeam,
 * before the library's own check runs.
 */
package dev.garnevel.mineandslash.mixin;

import com.robertx22.mine_and_slash.uncommon.utilityclasses.TeamUtils;

import dev.garnevel.mineandslash.GarneVelMineAndSlashBridge;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TeamUtils.class, remap = false)
public abstract class TeamUtilsMixin {
    @Inject(method = "areOnSameTeam", at = @At("HEAD"), cancellable = true, remap = false)
    private static void garneVelMineAndSlash$useGarneVelTeam(final Player first, final Player second,
            final boolean distanceCheck, final CallbackInfoReturnable<Boolean> callback) {
        // When sameTeamDecision yields a value, that value becomes the result and the original
        // method is skipped. When it yields none, the original test runs with the same
        // distanceCheck.
        GarneVelMineAndSlashBridge.sameTeamDecision(first, second, distanceCheck)
                .ifPresent(callback::setReturnValue);
    }
}
