// Stand-in for torsarel_api's loader bridge (a mod no registry serves): the mod bus and the data-pack folders.
package org.torsarel.torsarel_api;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class LoaderCompat {
    public static final String templatePoolsPaths = "worldgen/template_pool";
    public static final String structuresPaths = "worldgen/structure";
    public static final String structureSetsPaths = "worldgen/structure_set";

    private static final IEventBus MOD_BUS = new EventBus();

    public static IEventBus getModEventBus() {
        return MOD_BUS;
    }
}
