// Stand-in for Minecraft's FormattedText (the real game cannot be had here): something that reads as plain text.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
