// Stand-in for Forge's mod config (a host, not rebuilt): only the id of the mod it belongs to.
package net.minecraftforge.fml.config;

public class ModConfig {
    private final String modId;

    public ModConfig(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
