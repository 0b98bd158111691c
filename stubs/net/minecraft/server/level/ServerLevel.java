// Stand-in for the game's server world (a host, not rebuilt): its day time and weather.
package net.minecraft.server.level;

import net.minecraft.world.level.LevelAccessor;

public class ServerLevel implements LevelAccessor {
    private long dayTime;
    /**
     * Weather is kept in public fields here; the game keeps it in the level's saved data.
     */
    public int clearTime;
    public int weatherTime;
    public boolean raining;
    public boolean thundering;

    public ServerLevel(long dayTime) {
        this.dayTime = dayTime;
    }

    @Override
    public long m_8044_() {
        return dayTime;
    }

    public void m_8615_(long time) {
        dayTime = time;
    }

    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.weatherTime = weatherTime;
        this.raining = raining;
        this.thundering = thundering;
    }
}
