// Stand-in for the game's client (a host, not rebuilt): only the instance and its options.
package net.minecraft.client;

import java.nio.file.Path;

public class Minecraft {
    private static Minecraft instance;
    public final Options f_91066_;

    public Minecraft(Path gameDirectory) {
        f_91066_ = new Options(gameDirectory);
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }
}
