// Stand-in for Forge's side marker (a host, not rebuilt).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
