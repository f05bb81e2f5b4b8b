// Stand-in for Minecraft's Commands: the dispatcher, with vanilla's setblock.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Takes plain integer coordinates and a one-word block id, whereas Minecraft's setblock
        // also accepts relative coordinates, block states with data and an optional destroy, keep
        // or replace mode.
        dispatcher.register(m_82127_("setblock").requires(s -> s.m_6761_(2))
                .then(m_82129_("x", IntegerArgumentType.integer())
                        .then(m_82129_("y", IntegerArgumentType.integer())
                                .then(m_82129_("z", IntegerArgumentType.integer())
                                        .then(m_82129_("block", StringArgumentType.word())
                                                .executes(Commands::setBlock))))));
    }

    private static int setBlock(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        BlockPos pos = new BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"),
                IntegerArgumentType.getInteger(ctx, "z"));
        String id = StringArgumentType.getString(ctx, "block");
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Block block = key == null ? null : ForgeRegistries.BLOCKS.getValue(key);
        if (block == null) {
            source.m_81352_(Component.m_237113_("Unknown block type '" + id + "'"));
            return 0;
        }
        if (!source.m_81372_().m_46597_(pos, block.m_49966_())) {
            source.m_81352_(Component.m_237113_("Could not set the block"));
            return 0;
        }
        source.m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123344_()), true);
        return 1;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            LOGGER.error("Command '{}' failed", line, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }
}
