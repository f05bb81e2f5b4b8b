// Stand-in for Minecraft's Connection (the real game cannot be had here): only knows which way it carries packets.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final PacketFlow receiving;

    public Connection(PacketFlow receiving) { this.receiving = receiving; }

    /** Forge's getDirection(): the flow of the packets this side receives. */
    public PacketFlow getDirection() { return receiving; }
}
