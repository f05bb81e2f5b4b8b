/*
 * Registers an obvero undo subcommand that asks UndoManager to revert the calling player's last
 * operation. It reports success or an empty history back to the command source.
 */
package com.obvero;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.teleportapi.undo.UndoManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class UndoCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("obvero")
                .then(Commands.m_82127_("undo")
                        .requires(s -> !UndoManager.isRequireCheats() || s.m_6761_(2))
                        .executes(UndoCommand::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            ServerPlayer player = context.getSource().m_81375_();
            // The command returns 1 only when UndoManager reports that something was undone, and 0
            // when there is nothing to undo.
            if (UndoManager.getInstance().undo(player)) {
                context.getSource().m_288197_(() -> Component.m_237115_("command.obvero.undo.success"), true);
                return 1;
            } else {
                context.getSource().m_81352_(Component.m_237115_("command.obvero.undo.no_history"));
                return 0;
            }
        } catch (Exception e) {
            context.getSource().m_81352_(Component.m_237113_("Error executing undo: " + e.getMessage()));
            return 0;
        }
    }
}
