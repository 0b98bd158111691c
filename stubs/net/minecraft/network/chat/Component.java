// Stand-in for the game's chat text (a host, not rebuilt).
package net.minecraft.network.chat;

public interface Component {
}
