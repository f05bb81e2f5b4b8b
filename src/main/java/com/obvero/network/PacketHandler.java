/*
 * Sets up one shared network channel in the "obvero" namespace and binds three message classes to
 * it, each with its encode, decode and handle methods. register must run before any of those
 * messages are sent, and sendToServer forwards a message over the same channel.
 */
package com.obvero.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    
    private static final String PROTOCOL_VERSION = "1";
    
    /**
     * The version supplier and both equality checks mean the two sides accept each other only when
     * both report the same version string, "1" here.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("obvero", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    public static void register() {
        // Ids are handed out in call order from 0 (0, 1, 2), so both sides must register the same
        // classes in the same order; moving a call changes which id each class gets.
        int id = 0;
        INSTANCE.registerMessage(
            id++,
            ServerboundTerminalUpdatePacket.class,
            ServerboundTerminalUpdatePacket::encode,
            ServerboundTerminalUpdatePacket::decode,
            ServerboundTerminalUpdatePacket::handle
        );
        INSTANCE.registerMessage(
            id++,
            LogicAdapterUpdatePacket.class,
            LogicAdapterUpdatePacket::encode,
            LogicAdapterUpdatePacket::decode,
            LogicAdapterUpdatePacket::handle
        );
        INSTANCE.registerMessage(
            id++,
            ClientboundPreviewSyncPacket.class,
            ClientboundPreviewSyncPacket::encode,
            ClientboundPreviewSyncPacket::decode,
            ClientboundPreviewSyncPacket::handle
        );
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}
