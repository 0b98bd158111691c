// Stand-in for the game's player list (a host, not rebuilt): a chat message to every player, of whom there are none.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;

public class PlayerList {
    public void m_240416_(Component message, boolean overlay) {
    }
}
