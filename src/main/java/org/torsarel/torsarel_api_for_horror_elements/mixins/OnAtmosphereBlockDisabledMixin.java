/*
 * Neutralises the horror mod's redstone-off atmosphere procedure: the injection runs at the head
 * of execute, logs a line and cancels, whatever the world or coordinates.
 */
package org.torsarel.torsarel_api_for_horror_elements.mixins;

import net.minecraft.world.level.LevelAccessor;

import org.torsarel.torsarel_api_for_horror_elements.Torsarel_api_for_horror_elements;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "en.predator.horrorelementmod.procedures.AtmosphereBlockRedstoneOffProcedure")
public class OnAtmosphereBlockDisabledMixin {
    @Inject(method = "execute", at = @At("HEAD"), remap = false, cancellable = true)
    private static void onAtmosphereBlockExecute(LevelAccessor world, double x, double y, double z, CallbackInfo ci) {
        Torsarel_api_for_horror_elements.LOGGER.info("[Torsarel API HE] onAtmosphereBlockExecute()");
        // Without this cancel, the original body would still run after the log.
        ci.cancel();
    }
}
