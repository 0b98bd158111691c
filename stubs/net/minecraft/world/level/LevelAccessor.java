// Stand-in for the game's level access (a host, not rebuilt): only the day time.
package net.minecraft.world.level;

public interface LevelAccessor {
    long m_8044_();
}
