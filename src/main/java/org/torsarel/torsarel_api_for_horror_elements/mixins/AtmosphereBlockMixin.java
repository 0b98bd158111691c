/*
 * Replaces the horror mod's redstone-on atmosphere procedure: a HEAD injection reads the DayReset
 * map variable and, on a ServerLevel, moves the time to a night start and calls m_8606_, then
 * cancels in both branches. A redirect swaps the procedure's PlayerList m_240416_ chat call for a
 * log line.
 */
package org.torsarel.torsarel_api_for_horror_elements.mixins;

import en.predator.horrorelementmod.network.HorrorElementModModVariables;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.LevelAccessor;

import org.torsarel.torsarel_api_for_horror_elements.Torsarel_api_for_horror_elements;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "en.predator.horrorelementmod.procedures.AtmosphereBlockRedstoneOnProcedure")
public class AtmosphereBlockMixin {
    @Inject(method = "execute", at = @At("HEAD"), remap = false, cancellable = true)
    private static void onAtmosphereBlockExecute(LevelAccessor world, double x, double y, double z, CallbackInfo ci) {
        //* DayReset := HorrorElement's day reset gamerule flag;
        if (HorrorElementModModVariables.MapVariables.get(world).DayReset) {
            long time = world.m_8044_();

            Torsarel_api_for_horror_elements.LOGGER.info("[Torsarel API HE] Activated Atmosphere block, executing command, current time is {}", time);

            // Time within the current day, compared against NIGHT_START below to pick a branch.
            long dayTime = time % Torsarel_api_for_horror_elements.DAY;

            //* Logic for time updating:
            //* - if before #24000: set the time to 13000;
            //* - if time-day.tickCount >= 13000: remove the remainder until the night starts;
            //* - else: rewind to the previous night's start;

            if (world instanceof ServerLevel level) {

                // With DAY 24000 and NIGHT_START 13000, as the comment above gives: time 30000 has
                // dayTime 6000 and becomes 30000 - 17000 = 13000, the previous night's start; time
                // 40000 has dayTime 16000 and becomes 40000 - 3000 = 37000.
                if (time < Torsarel_api_for_horror_elements.DAY)
                    level.m_8615_(Torsarel_api_for_horror_elements.NIGHT_START);
                else if (dayTime >= Torsarel_api_for_horror_elements.NIGHT_START)
                    level.m_8615_(time - (dayTime - Torsarel_api_for_horror_elements.NIGHT_START));
                else
                    level.m_8615_(time - (dayTime + 11000L));

                level.m_8606_(0, 3600, true, true);
            }

            // Cancelling at HEAD skips the original procedure body; the else branch also cancels,
            // so a disabled flag leaves the time unchanged.
            ci.cancel();
        } else {
            Torsarel_api_for_horror_elements.LOGGER.info("[Torsarel API HE] Activated Atmosphere block, gamerule is disabled.");
            ci.cancel();
        }

    }

    /**
     * Replaces the chat broadcast inside execute with a log entry, so players get no message.
     */
    @Redirect(
            method = "execute",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/server/players/PlayerList;m_240416_(Lnet/minecraft/network/chat/Component;Z)V"
            ),
            remap = false
    )
    private static void onMessageToChat(PlayerList instance, Component message, boolean overlay) {
        Torsarel_api_for_horror_elements.LOGGER.info("[Torsarel API HE] onMessageToChat.");
    }
}
