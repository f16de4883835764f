/*
 * Lets the add-on bridge override the damage event's friendly-fire check. At the start of
 * stopFriendlyFire it returns false when both the source and the target are players and
 * allowsFriendlyFire approves that pair.
 */
package dev.garnevel.mineandslash.mixin;

import com.robertx22.mine_and_slash.uncommon.effectdatas.DamageEvent;

import dev.garnevel.mineandslash.GarneVelMineAndSlashBridge;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DamageEvent.class, remap = false)
public abstract class DamageEventMixin {
    @Inject(method = "stopFriendlyFire", at = @At("HEAD"), cancellable = true, remap = false)
    private void garneVelMineAndSlash$respectFriendlyFire(final CallbackInfoReturnable<Boolean> callback) {
        DamageEvent event = (DamageEvent) (Object) this;
        if (event.source instanceof Player source
                && event.target instanceof Player target
                && GarneVelMineAndSlashBridge.allowsFriendlyFire(source, target)) {
            // Setting a return value cancels the rest of stopFriendlyFire. For any other pair,
            // including non-player sources, the original method runs unchanged.
            callback.setReturnValue(false);
        }
    }
}
