// Stand-in launcher: boots the host and runs commands from standard input as the player.
package net.minecraftforge.host;

import java.io.*;
import java.nio.charset.StandardCharsets;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        Host host = Host.boot();
        System.out.println("Stand-in host ready: mods " + net.minecraftforge.fml.ModList.get().getModIds()
                + "; you are Player (operator) in minecraft:overworld at 0.5 64 0.5.");
        System.out.println("One command per line, '/' optional (e.g. setblock 0 64 0 minecraft:stone); end of input quits.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Lines run as the player, not as a server console, and print its chat.
        for (String line; (line = in.readLine()) != null;) {
            if (!line.isBlank()) host.runCommand(line).forEach(System.out::println);
            System.out.flush();
        }
    }
}
