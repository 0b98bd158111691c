// Stand-in for the horror element mod's procedure (a mod no registry serves) that turns a world's DayReset off.
package en.predator.horrorelementmod.procedures;

import en.predator.horrorelementmod.network.HorrorElementModModVariables;

import net.minecraft.world.level.LevelAccessor;

public class DayresetfalseProcedure {
    public static void execute(LevelAccessor world) {
        HorrorElementModModVariables.MapVariables.get(world).DayReset = false;
    }
}
