// Stand-in for Forge's event base class (a host, not rebuilt).
package net.minecraftforge.eventbus.api;

public class Event {
}
