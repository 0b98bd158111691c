// Stand-in for Forge's environment (a host, not rebuilt): the side, set by whoever starts the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
