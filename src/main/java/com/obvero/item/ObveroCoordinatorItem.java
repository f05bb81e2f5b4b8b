/*
 * Implements a single-item tool that stores teleporter settings in its stack tag and moves them
 * between teleporter terminals and the world. A use on a block goes through findTerminal. A block
 * of an Obvero structure resolves to its TeleporterAccessTerminalBlockEntity, which is then copied
 * from, pasted into, or has its screen opened. Any other block goes to pickWorldData, which
 * records a single coordinate or a two-click pair of corners. The CoordinatorMode, stored as an
 * ordinal under "Mode", decides which tag keys each step reads or writes. Use in the air either
 * cycles the mode or clears the data, and pasting turns captured corners into six non-negative
 * offsets measured from the terminal.
 */
package com.obvero.item;

import com.obvero.ModBlocks;
import com.obvero.MultiblockStructureData;
import com.obvero.MultiblockValidator;
import com.obvero.block.entity.ObveroLogicAdapterBlockEntity;
import com.obvero.block.entity.TeleporterAccessTerminalBlockEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

/**
 * The stack tag holds four groups: TargetX/Y/Z for a point, six Offset* ints for margins, Corner1
 * for a pending first corner, and TargetC1/TargetC2 for a finished corner pair. Positions are kept
 * as single longs.
 */
public class ObveroCoordinatorItem extends Item {

    /**
     * Constant order sets both the cycling order and the int saved under "Mode", so reordering the
     * constants changes what existing stacks read back.
     */
    public enum CoordinatorMode {
        TELEPORT_CORDS("enum.obvero.coordinator_mode.teleport_cords"),
        MARGIN_OFFSETS("enum.obvero.coordinator_mode.margin_offsets"),
        SYNC_ALL("enum.obvero.coordinator_mode.sync_all");

        private final String translationKey;

        CoordinatorMode(String translationKey) {
            this.translationKey = translationKey;
        }

        public MutableComponent getDisplayName() {
            return Component.m_237115_(translationKey);
        }

        /**
         * Wraps around at the end: from SYNC_ALL (ordinal 2), (2 + 1) % 3 = 0 gives
         * TELEPORT_CORDS.
         */
        public CoordinatorMode next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    public ObveroCoordinatorItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    /**
     * Checks shift first, then whether the block belongs to a structure with a terminal, then
     * whether the stack holds data. PASS is returned only for a missing player and for a shift-use
     * on a block outside any structure; every other path returns SUCCESS.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();

        // Every branch below either messages the player or opens a screen for them, so nothing is
        // done without one.
        if (player == null)
            return InteractionResult.PASS;

        // Resolved once before branching; null means the block is not an Obvero block, or its
        // structure has no valid terminal.
        TeleporterAccessTerminalBlockEntity terminal = findTerminal(level, pos);

        // Shift + Click logic
        if (player.m_6144_()) {
            // If clicking a terminal with shift, always copy to coordinator (overwriting
            // previous)
            if (terminal != null) {
                // The stack is changed and the player messaged only under !level.f_46443_; the
                // other side just reports SUCCESS, and the same split is used in every branch.
                if (!level.f_46443_) {
                    copyFromBlock(terminal, stack, player);
                }
                return InteractionResult.SUCCESS;
            }

            // If shift-clicking NOT a terminal, allow mode cycling
            return InteractionResult.PASS;
        }

        // Normal Click logic
        if (terminal != null) {
            // Pasting takes priority over the screen, so a loaded coordinator used on the terminal
            // or adapter itself pastes instead of opening its screen.
            if (hasData(stack)) {
                // If we have data, clicking ANY part of the structure pastes it
                if (!level.f_46443_) {
                    pasteToBlock(terminal, stack, player);
                }
                return InteractionResult.SUCCESS;
            } else {
                // If no data in coordinator, we can still copy FROM the terminal by normal
                // click,
                // BUT if we clicked an ADAPTER or TERMINAL, we should open the GUI instead!
                BlockEntity clickedBE = level.m_7702_(pos);
                // Only these two block entities open a screen; frames, ports and other structure
                // parts fall through to a first copy.
                if (clickedBE instanceof TeleporterAccessTerminalBlockEntity
                        || clickedBE instanceof ObveroLogicAdapterBlockEntity) {
                    // Open GUI
                    if (!level.f_46443_ && clickedBE instanceof MenuProvider provider) {
                        // The ServerPlayer cast sits under the same !level.f_46443_ guard. The
                        // pattern match skips a block entity that is not a MenuProvider, yet
                        // SUCCESS is still returned.
                        NetworkHooks.openScreen((ServerPlayer) player, provider, pos);
                    }
                    return InteractionResult.SUCCESS;
                }

                // If clicking other structure blocks, copy to coordinator (first copy)
                if (!level.f_46443_) {
                    copyFromBlock(terminal, stack, player);
                }
                return InteractionResult.SUCCESS;
            }
        } else {
            // Clicked NON-structure block with normal click
            if (!level.f_46443_) {
                // The effect on a plain block depends on the mode: a point, a corner, or a point
                // that wipes the margin data.
                pickWorldData(level, pos, stack, player);
            }
            return InteractionResult.SUCCESS;
        }
    }

    /**
     * Use in the air: with shift it cycles the mode, and without shift in SYNC_ALL with data it
     * wipes the tag. Both handled cases return m_19090_; everything else returns m_19098_.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Shift+RightClick in air for mode cycling
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                // For example, from MARGIN_OFFSETS the next mode is SYNC_ALL, written back as
                // ordinal 2.
                CoordinatorMode next = getMode(stack).next();
                setMode(stack, next);
                player.m_5661_(Component.m_237110_("message.obvero.coordinator.mode_switch",
                        next.getDisplayName()).m_130940_(ChatFormatting.YELLOW), true);
            }
            return InteractionResultHolder.m_19090_(stack);
        }

        // Normal RightClick in air for clearing Sync-All
        if (!level.f_46443_ && getMode(stack) == CoordinatorMode.SYNC_ALL && hasData(stack)) {
            // Nulling the tag also drops "Mode", and getMode would then fall back to
            // TELEPORT_CORDS, so the mode is written again straight after.
            stack.m_41751_(null);
            setMode(stack, CoordinatorMode.SYNC_ALL); // Keep the mode but clear data
            player.m_5661_(
                    Component.m_237115_("message.obvero.coordinator.cleared").m_130940_(ChatFormatting.GRAY),
                    true);
            return InteractionResultHolder.m_19090_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Returns the terminal for any block of a Obvero structure. The block-type test runs first,
     * so ordinary blocks never trigger the structure search.
     */
    private TeleporterAccessTerminalBlockEntity findTerminal(Level level, BlockPos pos) {
        // Fast-path check against all possible Obvero blocks
        if (!isObveroBlock(level.m_8055_(pos)))
            return null;

        // A terminal that is clicked directly is returned at once, without the structure search.
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof TeleporterAccessTerminalBlockEntity terminal) {
            return terminal;
        }

        // Try deep search via validator for other structure blocks
        MultiblockStructureData data = MultiblockValidator.findStructureCenter(level, pos);
        // Both a valid structure and a recorded terminal position are required, and that position
        // must really hold a terminal block entity; otherwise the result is null.
        if (data.isValid && data.terminalPos != null) {
            be = level.m_7702_(data.terminalPos);
            if (be instanceof TeleporterAccessTerminalBlockEntity altTerminal) {
                return altTerminal;
            }
        }
        return null;
    }

    /**
     * Compares by identity against the six registered blocks; any other block counts as a plain
     * world block for findTerminal.
     */
    private boolean isObveroBlock(BlockState state) {
        Block block = state.m_60734_();
        return block == ModBlocks.TELEPORTER_FRAME.get() ||
                block == ModBlocks.TELEPORTER_ACCESS_TERMINAL.get() ||
                block == ModBlocks.TELEPORTER_ENERGY_PORT.get() ||
                block == ModBlocks.TELEPORTER_RANGE_EXTENSION.get() ||
                block == ModBlocks.TELEPORTER_CAPACITY_EXPANDER.get() ||
                block == ModBlocks.TELEPORTER_LOGIC_ADAPTER.get();
    }

    private boolean hasData(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null)
            return false;
        // Checks one marker key per group. A stack holding only "Mode" or a pending "Corner1"
        // counts as empty, so a normal use on a structure then copies or opens a screen instead of
        // pasting.
        return tag.m_128441_("TargetX") || tag.m_128441_("OffsetNorth") || tag.m_128441_("TargetC1");
    }

    private void copyFromBlock(TeleporterAccessTerminalBlockEntity terminal, ItemStack stack, Player player) {
        CompoundTag tag = stack.m_41784_();
        CoordinatorMode mode = getMode(stack);

        // Starts empty; whether its text is still empty later tells if coordinates were copied,
        // which chooses between the margins and all_settings messages.
        Component copiedMsgComponent = Component.m_237119_();

        // TELEPORT_CORDS runs only this block and reports coordinates. MARGIN_OFFSETS runs only
        // the next block and reports margins. SYNC_ALL runs both and ends on all_settings.
        if (mode == CoordinatorMode.TELEPORT_CORDS || mode == CoordinatorMode.SYNC_ALL) {
            tag.m_128405_("TargetX", terminal.getTeleportX());
            tag.m_128405_("TargetY", terminal.getTeleportY());
            tag.m_128405_("TargetZ", terminal.getTeleportZ());
            copiedMsgComponent = Component.m_237115_("message.obvero.coordinator.coordinates");
        }

        // The corner keys are removed here because pasteToBlock prefers a TargetC1/TargetC2 pair
        // over Offset* keys, and a stale pair would hide the offsets just copied.
        if (mode == CoordinatorMode.MARGIN_OFFSETS || mode == CoordinatorMode.SYNC_ALL) {
            tag.m_128405_("OffsetNorth", terminal.getOffsetNorth());
            tag.m_128405_("OffsetSouth", terminal.getOffsetSouth());
            tag.m_128405_("OffsetEast", terminal.getOffsetEast());
            tag.m_128405_("OffsetWest", terminal.getOffsetWest());
            tag.m_128405_("OffsetUp", terminal.getOffsetUp());
            tag.m_128405_("OffsetDown", terminal.getOffsetDown());

            // Clear captured area info when copying from a terminal
            tag.m_128473_("TargetC1");
            tag.m_128473_("TargetC2");
            tag.m_128473_("Corner1");

            if (copiedMsgComponent.getString().isEmpty()) {
                copiedMsgComponent = Component.m_237115_("message.obvero.coordinator.margins");
            } else {
                copiedMsgComponent = Component.m_237115_("message.obvero.coordinator.all_settings");
            }
        }

        player.m_5661_(Component
                .m_237110_("message.obvero.coordinator.copied_to_coordinator", copiedMsgComponent)
                .m_130940_(ChatFormatting.GREEN), true);
    }

    /**
     * Stops with a red message when the stack has no tag or the terminal reports isProcessing,
     * leaving the terminal untouched.
     */
    private void pasteToBlock(TeleporterAccessTerminalBlockEntity terminal, ItemStack stack, Player player) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            player.m_5661_(Component.m_237115_("message.obvero.coordinator.empty")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        if (terminal.isProcessing()) {
            player.m_5661_(Component.m_237115_("message.obvero.terminal.process_in_progress")
                    .m_130940_(ChatFormatting.RED), true);
            return;
        }

        CoordinatorMode mode = getMode(stack);
        boolean changed = false;

        // Only TargetX is tested; TargetY and TargetZ are read on the strength of it, since every
        // writer in this class stores all three together.
        if ((mode == CoordinatorMode.TELEPORT_CORDS || mode == CoordinatorMode.SYNC_ALL) && tag.m_128441_("TargetX")) {
            terminal.setTeleportX(tag.m_128451_("TargetX"));
            terminal.setTeleportY(tag.m_128451_("TargetY"));
            terminal.setTeleportZ(tag.m_128451_("TargetZ"));
            changed = true;
        }

        if (mode == CoordinatorMode.MARGIN_OFFSETS || mode == CoordinatorMode.SYNC_ALL) {
            // A corner pair wins over stored offsets. Both keys must be present, so a lone
            // TargetC1 falls through to the Offset* check.
            if (tag.m_128441_("TargetC1") && tag.m_128441_("TargetC2")) {
                BlockPos c1 = BlockPos.m_122022_(tag.m_128454_("TargetC1"));
                BlockPos c2 = BlockPos.m_122022_(tag.m_128454_("TargetC2"));
                applyCornersToOffsets(terminal, c1, c2);
                changed = true;
            } else if (tag.m_128441_("OffsetNorth")) {
                terminal.setOffsetNorth(tag.m_128451_("OffsetNorth"));
                terminal.setOffsetSouth(tag.m_128451_("OffsetSouth"));
                terminal.setOffsetEast(tag.m_128451_("OffsetEast"));
                terminal.setOffsetWest(tag.m_128451_("OffsetWest"));
                terminal.setOffsetUp(tag.m_128451_("OffsetUp"));
                terminal.setOffsetDown(tag.m_128451_("OffsetDown"));
                changed = true;
            }
        }

        // m_6596_ is called and success reported only if something was applied. For example,
        // TELEPORT_CORDS with only offsets stored changes nothing and sends no message.
        if (changed) {
            terminal.m_6596_();
            player.m_5661_(
                    Component.m_237115_("message.obvero.coordinator.pasted").m_130940_(ChatFormatting.GREEN),
                    true);
        }
    }

    /**
     * Edits only the stack tag and never touches a terminal; the mode picks which keys are written
     * or removed.
     */
    private void pickWorldData(Level level, BlockPos pos, ItemStack stack, Player player) {
        CompoundTag tag = stack.m_41784_();
        CoordinatorMode mode = getMode(stack);

        // A manual point drops all area keys but keeps any stored offsets, so a later SYNC_ALL
        // paste could still apply those offsets.
        if (mode == CoordinatorMode.TELEPORT_CORDS) {
            tag.m_128405_("TargetX", pos.m_123341_());
            tag.m_128405_("TargetY", pos.m_123342_());
            tag.m_128405_("TargetZ", pos.m_123343_());

            // When setting coordinates manually, clear any area selections to prevent
            // confusion
            tag.m_128473_("TargetC1");
            tag.m_128473_("TargetC2");
            tag.m_128473_("Corner1");

            player.m_5661_(Component
                    .m_237110_("message.obvero.coordinator.teleport_target_set", pos.m_123344_())
                    .m_130940_(ChatFormatting.AQUA), true);
        } else if (mode == CoordinatorMode.MARGIN_OFFSETS) {
            // Two-click selection: the first use stores Corner1, and the second turns it and the
            // current position into TargetC1/TargetC2 and drops Corner1, so a third use starts a
            // new pair.
            if (!tag.m_128441_("Corner1")) {
                tag.m_128356_("Corner1", pos.m_121878_());
                player.m_5661_(
                        Component.m_237110_("message.obvero.coordinator.first_corner_set", pos.m_123344_())
                                .m_130940_(ChatFormatting.AQUA),
                        true);
            } else {
                // The pending corner is rebuilt from its packed long and re-stored as TargetC1,
                // with the clicked position as TargetC2.
                BlockPos c1 = BlockPos.m_122022_(tag.m_128454_("Corner1"));
                tag.m_128473_("Corner1");
                tag.m_128356_("TargetC1", c1.m_121878_());
                tag.m_128356_("TargetC2", pos.m_121878_());
                // Clear stored offsets when selecting an area to avoid confusion later
                tag.m_128473_("OffsetNorth");
                tag.m_128473_("OffsetSouth");
                tag.m_128473_("OffsetEast");
                tag.m_128473_("OffsetWest");
                tag.m_128473_("OffsetUp");
                tag.m_128473_("OffsetDown");
                player.m_5661_(Component
                        .m_237110_("message.obvero.coordinator.selection_area_captured", c1.m_123344_(),
                                pos.m_123344_())
                        .m_130940_(ChatFormatting.AQUA), true);
            }
        } else if (mode == CoordinatorMode.SYNC_ALL) {
            // Keeps only the target point and removes every area and offset key, so a later paste
            // in this mode applies coordinates alone.
            tag.m_128405_("TargetX", pos.m_123341_());
            tag.m_128405_("TargetY", pos.m_123342_());
            tag.m_128405_("TargetZ", pos.m_123343_());
            // Clear areas/offsets from Sync All if we just pick a coordinate
            tag.m_128473_("TargetC1");
            tag.m_128473_("TargetC2");
            tag.m_128473_("Corner1");
            tag.m_128473_("OffsetNorth");
            tag.m_128473_("OffsetSouth");
            tag.m_128473_("OffsetEast");
            tag.m_128473_("OffsetWest");
            tag.m_128473_("OffsetUp");
            tag.m_128473_("OffsetDown");
            player.m_5661_(
                    Component.m_237110_("message.obvero.coordinator.target_set", pos.m_123344_())
                            .m_130940_(ChatFormatting.AQUA),
                    true);
        }
    }

    /**
     * Each offset is the distance from the terminal to the box face on that side, floored at 0.
     * Example: a terminal at x=10 with corners at x=4 and x=15 gives West 6 and East 5; with the
     * box at x 12..15, West becomes max(0, -2) = 0. Smaller Z is North and smaller Y is Down.
     */
    private void applyCornersToOffsets(TeleporterAccessTerminalBlockEntity terminal, BlockPos c1, BlockPos c2) {
        BlockPos tPos = terminal.m_58899_();

        int minX = Math.min(c1.m_123341_(), c2.m_123341_());
        int maxX = Math.max(c1.m_123341_(), c2.m_123341_());
        int minY = Math.min(c1.m_123342_(), c2.m_123342_());
        int maxY = Math.max(c1.m_123342_(), c2.m_123342_());
        int minZ = Math.min(c1.m_123343_(), c2.m_123343_());
        int maxZ = Math.max(c1.m_123343_(), c2.m_123343_());

        terminal.setOffsetWest(Math.max(0, tPos.m_123341_() - minX));
        terminal.setOffsetEast(Math.max(0, maxX - tPos.m_123341_()));
        terminal.setOffsetDown(Math.max(0, tPos.m_123342_() - minY));
        terminal.setOffsetUp(Math.max(0, maxY - tPos.m_123342_()));
        terminal.setOffsetNorth(Math.max(0, tPos.m_123343_() - minZ));
        terminal.setOffsetSouth(Math.max(0, maxZ - tPos.m_123343_()));
    }

    /**
     * A missing tag or key gives TELEPORT_CORDS. The stored int is taken modulo the constant
     * count, so 4 reads as ordinal 1, MARGIN_OFFSETS.
     */
    public static CoordinatorMode getMode(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("Mode"))
            return CoordinatorMode.TELEPORT_CORDS;
        return CoordinatorMode.values()[stack.m_41783_().m_128451_("Mode") % CoordinatorMode.values().length];
    }

    public static void setMode(ItemStack stack, CoordinatorMode mode) {
        stack.m_41784_().m_128405_("Mode", mode.ordinal());
    }

    /**
     * Shows the mode, then one line per stored group. The empty notice appears only when there is
     * no tag at all, so a tag holding only "Mode" shows no data lines.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
            TooltipFlag flag) {
        CoordinatorMode mode = getMode(stack);
        tooltip.add(Component.m_237115_("tooltip.obvero.coordinator.mode")
                .m_7220_(mode.getDisplayName().m_130940_(ChatFormatting.YELLOW)));

        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            if (tag.m_128441_("TargetX")) {
                tooltip.add(Component
                        .m_237110_("tooltip.obvero.coordinator.target",
                                tag.m_128451_("TargetX") + ", " + tag.m_128451_("TargetY") + ", "
                                        + tag.m_128451_("TargetZ"))
                        .m_130940_(ChatFormatting.GRAY));
            }
            if (tag.m_128441_("OffsetNorth")) {
                tooltip.add(Component.m_237115_("tooltip.obvero.coordinator.offsets_stored")
                        .m_130940_(ChatFormatting.GRAY));
            }
            if (tag.m_128441_("TargetC1")) {
                BlockPos c1 = BlockPos.m_122022_(tag.m_128454_("TargetC1"));
                // TargetC2 is read on the presence of TargetC1 alone; pickWorldData always writes
                // the two together.
                BlockPos c2 = BlockPos.m_122022_(tag.m_128454_("TargetC2"));
                tooltip.add(
                        Component.m_237110_("tooltip.obvero.coordinator.area", c1.m_123344_(), c2.m_123344_())
                                .m_130940_(ChatFormatting.GRAY));
            }
            if (tag.m_128441_("Corner1")) {
                tooltip.add(
                        Component.m_237115_("tooltip.obvero.coordinator.corner1_set").m_130940_(ChatFormatting.AQUA));
            }
        } else {
            tooltip.add(
                    Component.m_237115_("tooltip.obvero.coordinator.empty").m_130940_(ChatFormatting.DARK_GRAY));
        }
        // A blank spacer comes before three fixed usage hints, written as literal text rather than
        // translation keys.
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237113_("RMB on other blocks: Pick Coord/Corner").m_130940_(ChatFormatting.DARK_GRAY));
        tooltip.add(Component.m_237113_("Sync All + RMB Air: Clear Coordinator").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Shift+RMB on non-Obvero: Cycle Mode").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
