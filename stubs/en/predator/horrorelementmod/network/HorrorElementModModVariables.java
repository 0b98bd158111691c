// Stand-in for the horror element mod's saved variables (a mod no registry serves): each world's DayReset switch.
package en.predator.horrorelementmod.network;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.LevelAccessor;

public class HorrorElementModModVariables {
    public static class MapVariables {
        private static final Map<LevelAccessor, MapVariables> BY_WORLD = new WeakHashMap<>();
        public boolean DayReset = false;

        public static MapVariables get(LevelAccessor world) {
            return BY_WORLD.computeIfAbsent(world, w -> new MapVariables());
        }
    }
}
