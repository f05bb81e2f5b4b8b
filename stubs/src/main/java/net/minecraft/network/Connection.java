// Stand-in for Minecraft's Connection: only knows which way it carries packets.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final PacketFlow receiving;

    public Connection(PacketFlow receiving) { this.receiving = receiving; }

    public PacketFlow getDirection() { return receiving; }
}
