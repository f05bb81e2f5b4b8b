/*
 * Adds a "TeleportStructure" command that reads one greedy string such as "0,64,0;2,66,2 to
 * 10,64,10". It turns that string into two corner positions and a target, then passes them with
 * the source's ServerLevel to StructureTeleporter.teleportByCorners. Any exception from parsing or
 * teleporting is caught and shown to the sender, and the command then returns 0 instead of 1.
 */
package com.obvero;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.teleportapi.StructureTeleporter;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class TeleportStructureCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Access is limited by the requires predicate m_6761_(2) on the source, and greedyString
        // lets the single argument hold spaces and semicolons.
        dispatcher.register(Commands.m_82127_("TeleportStructure")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("coords", StringArgumentType.greedyString())
                        .executes(TeleportStructureCommand::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        String input = StringArgumentType.getString(context, "coords");
        
        try {
            // Parse input string: "x1,y1,z1;x2,y2,z2 to x3,y3,z3"
            String[] parts = input.split(" to ");
            // The split needs " to " with a space on each side: input without those spaces gives
            // one part, and a second " to " gives three, and both cases are rejected here.
            if (parts.length != 2) {
                throw new IllegalArgumentException("Invalid format. Use: x1,y1,z1;x2,y2,z2 to x3,y3,z3");
            }

            String[] sourcePoints = parts[0].split(";");
            if (sourcePoints.length != 2) {
                throw new IllegalArgumentException("Invalid source points. Use: x1,y1,z1;x2,y2,z2");
            }

            // Trimming lets spaces sit around the semicolon and around " to " without breaking the
            // number parsing.
            BlockPos p1 = parseBlockPos(sourcePoints[0].trim());
            BlockPos p2 = parseBlockPos(sourcePoints[1].trim());
            BlockPos target = parseBlockPos(parts[1].trim());

            ServerLevel level = context.getSource().m_81372_();
            
            // Call the teleporter
            StructureTeleporter.teleportByCorners(level, p1, p2, target);
            
            context.getSource().m_288197_(() -> 
                Component.m_237113_("Teleported structure from " + p1 + " and " + p2 + " to " + target), true);
                
            return 1;
        } catch (Exception e) {
            // A non-numeric coordinate makes Integer.parseInt throw NumberFormatException, so its
            // message, such as For input string: "a", is what the sender sees.
            context.getSource().m_81352_(Component.m_237113_("Error: " + e.getMessage()));
            return 0;
        }
    }

    private static BlockPos parseBlockPos(String s) {
        // String.split drops trailing empty strings, so "1,2,3," still yields three parts and is
        // accepted, while "1,,3" yields an empty part that fails parseInt.
        String[] coords = s.split(",");
        if (coords.length != 3) {
            throw new IllegalArgumentException("Invalid coordinate format: " + s);
        }
        return new BlockPos(
            Integer.parseInt(coords[0].trim()),
            Integer.parseInt(coords[1].trim()),
            Integer.parseInt(coords[2].trim())
        );
    }
}
