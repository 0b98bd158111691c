// Stand-in for Forge's list of loaded mods (a host, not rebuilt): the ids whoever starts the game loaded.
package net.minecraftforge.fml;

import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private Set<String> loaded = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    public void setLoaded(Set<String> modIds) {
        loaded = modIds;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
