package com.obvero.block.entity;

import com.obvero.ModBlockEntities;
import com.obvero.MultiblockStructureData;
import com.obvero.MultiblockValidator;
import com.obvero.menu.ObveroLogicAdapterMenu;
import com.obvero.util.AdvancedTeleportResult;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Block Entity for the Obvero Logic Adapter.
 * Handles signal input, output, and automation logic for the ObveRo system.
 */
public class ObveroLogicAdapterBlockEntity extends ObveRoBlockEntity implements MenuProvider {

    // Signal modes defining different automation behaviors
    public enum SignalMode {
        SIM_TRIGGER(0, "enum.obvero.signal_mode.sim_trigger"),
        CONFIRM_TRIGGER(1, "enum.obvero.signal_mode.confirm_trigger"),
        WARP_TRIGGER(2, "enum.obvero.signal_mode.warp_trigger"),
        CANCEL_TRIGGER(3, "enum.obvero.signal_mode.cancel_trigger"),
        WARNINGS_SIM(4, "enum.obvero.signal_mode.warnings_sim"),
        WARNINGS_WARP(5, "enum.obvero.signal_mode.warnings_warp"),
        WARNINGS_BOTH(6, "enum.obvero.signal_mode.warnings_both");

        private final int id; // Unique ID for this mode
        private final String translationKey; // Translation key for the mode name

        SignalMode(int id, String translationKey) {
            this.id = id;
            this.translationKey = translationKey;
        }
        
        public int getId() {
            return id;
        }
        
        public Component getDisplayName() {
            return Component.m_237115_(translationKey);
        }
        
        // Get the enum mode from its numeric ID, used by menus/GUIs
        public static SignalMode byId(int id) {
            // Maps any int into range, including negatives and stored values from outside the
            // table: with 7 modes, id 9 gives 2 and id -1 gives 6.
            int len = values().length;
            // Use modulo to loop mode selection like a toggle
            return values()[(id % len + len) % len];
        }
    }

    // Current operating mode (default to simulation trigger)
    private SignalMode signalMode = SignalMode.SIM_TRIGGER;
    // Signal level to output (0-15)
    private int outputSignalStrength = 0;
    // How long to hold output signal after warnings (in ticks)
    private int outputDuration = 40;
    // Timer for how long to keep the output signal active
    private int outputTimer = 0;
    // Track previous input state to detect rising edge of signals
    private boolean lastInputSignal = false;

    // Data Syncer for Logic Adapter GUI
    protected final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) { // Called when client needs data
            // Index order must match what the menu reads; the slots are mode id, strength, timer
            // and input flag.
            return switch (index) {
                // Synchronize mode, signal strength, timer, and input state to client
                case 0 -> signalMode.getId();
                case 1 -> outputSignalStrength;
                case 2 -> outputTimer;
                case 3 -> lastInputSignal ? 1 : 0; 
                default -> 0;
            };
        }
        @Override
        public void m_8050_(int index, int value) { }
        @Override
        public int m_6499_() {
            // Must equal the number of cases above, or the menu syncs too few or too many slots.
            return 4; // Total number of integer values synced
        }
    };

    private static final Logger LOGGER = LogManager.getLogger();

    // Cached reference to the active terminal for quicker access
    private TeleporterAccessTerminalBlockEntity cachedTerminal;

    /**
     * Constructor for the block entity.
     */
    public ObveroLogicAdapterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TELEPORTER_LOGIC_ADAPTER.get(), pos, state);
    }
    
    /**
     * Loads the block entity data from a compound tag.
     */
    @Override
    public void m_142466_(@Nonnull CompoundTag tag) {
        super.m_142466_(tag);
        
        if (tag.m_128441_("SignalMode")) {
            // Goes through byId so a stored id outside the table still maps to a mode.
            this.signalMode = SignalMode.byId(tag.m_128451_("SignalMode"));
        }
        
        if (tag.m_128441_("OutputSignalStrength")) {
            // Loaded as stored with no clamp to 0 to 15.
            this.outputSignalStrength = tag.m_128451_("OutputSignalStrength");
        }
        
        if (tag.m_128441_("OutputDuration")) {
            this.outputDuration = tag.m_128451_("OutputDuration");
        }
        
        if (tag.m_128441_("OutputTimer")) {
            this.outputTimer = tag.m_128451_("OutputTimer");
        }
        
        if (tag.m_128441_("LastInputSignal")) {
            this.lastInputSignal = tag.m_128471_("LastInputSignal");
        }
    }
    
    /**
     * Saves the block entity data to a compound tag.
     */
    @Override
    public void m_183515_(@Nonnull CompoundTag tag) {
        super.m_183515_(tag);
        
        tag.m_128405_("SignalMode", signalMode.getId());
        tag.m_128405_("OutputSignalStrength", outputSignalStrength);
        tag.m_128405_("OutputDuration", outputDuration);
        tag.m_128405_("OutputTimer", outputTimer);
        tag.m_128379_("LastInputSignal", lastInputSignal);
    }
    
    /**
     * Server tick logic. Called every server tick.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ObveroLogicAdapterBlockEntity entity) {
        if (level == null || level.f_46443_) {
            return; // Only run server-side logic
        }
        
        // Handle output signal timer countdown
        if (entity.outputTimer > 0) {
            // Counts down one per tick; with the default 40 the output is held for 40 ticks after
            // warnings.
            entity.outputTimer--;
            
            // When timer expires, reset signal strength to 0
            if (entity.outputTimer == 0) {
                // Only when the timer reaches exactly zero; the signal drops and neighbours are
                // updated to see the change.
                entity.outputSignalStrength = 0;
                entity.m_6596_(); // Mark data changed
                level.m_46672_(pos, state.m_60734_());
            }
        }
    }
    
    /**
     * Returns the current redstone signal strength being output by this block.
     * Called by ObveroLogicAdapterBlock.
     */
    public int getSignal() {
        return outputSignalStrength;
    }
    
    /**
     * Handles incoming redstone signals based on the current signal mode.
     * @param hasSignal Whether this block is receiving redstone power.
     */
    public void handleInputSignal(boolean hasSignal) {
        // Trigger action only on rising edge (signal changes from off to on)
        if (hasSignal && !lastInputSignal) {
            LOGGER.debug("Logic Adapter at {} received redstone pulse in mode {}", f_58858_, signalMode.getDisplayName());
            
            // The terminal lookup may return null for up to 20 calls after a failed search, so a
            // pulse in that time does nothing.
            TeleporterAccessTerminalBlockEntity terminal = findTerminal();
            if (terminal != null) {
                // Perform action based on the selected mode
                switch (signalMode) {
                    case SIM_TRIGGER:
                        // A null player means the terminal is driven without player context.
                        terminal.simulateTeleport(null);
                        break;
                    case CONFIRM_TRIGGER:
                        terminal.confirmTeleport(null);
                        break;
                    case WARP_TRIGGER:
                        terminal.executeTeleport(null);
                        break;
                    case CANCEL_TRIGGER:
                        terminal.cancelTeleport(null);
                        break;
                    // Other modes don't trigger actions from redstone signal input
                    default: {
                        break;
                    }
                }
            } else {
                 LOGGER.debug("No valid terminal found for Logic Adapter at {}", f_58858_);
            }
        }
        // Store current state to detect rising edge on next check
        lastInputSignal = hasSignal;
    }
    
    /**
     * Triggers a teleport warp on the structure's terminal.
     * Uses the specified player context if provided.
     */
    public void triggerWarp(ServerPlayer player) {
        TeleporterAccessTerminalBlockEntity terminal = findTerminal();
        if (terminal != null) {
            if (player != null) {
                player.m_213846_(Component.m_237115_("message.obvero.logic_adapter.triggering"));
            }
            terminal.executeTeleport(player);
        } else if (player != null) {
            player.m_213846_(Component.m_237115_("message.obvero.logic_adapter.no_terminal"));
        }
    }
    
    /**
     * Called after a teleport (warp) attempt.
     * Checks for warnings based on the teleportResult and sets the output signal if needed,
     * depending on the current signal mode (WARNINGS_WARP or WARNINGS_BOTH).
     * @param result The result of the teleportation attempt.
     */
    public void onTeleportComplete(AdvancedTeleportResult result) {
        // Only run on server
        if (f_58857_ == null || f_58857_.f_46443_) return;

        int signalStrength = 0;
        
        // Check for warnings based on current mode
        switch (signalMode) {
            case WARNINGS_WARP: // Check only for warp warnings
            case WARNINGS_BOTH: { // Check for both sim and warp warnings
                // Calculate total warning count from different result types
                int excludedBlocks = result.getExcludedBlocks();
                int replacedBlocks = result.getReplacedBlockCount();
                int skippedBlocks = result.getSkippedBlockCount();
                int skippedByLimit = result.getSkippedByLimitCount();
                int lostAtDest = result.getDestinationSolidBlocksLost();
                boolean permDenied = result.isPermissionDenied();
                // Each counted block adds 1 and a permission denial adds 5; e.g. 3 replaced blocks
                // plus a denial gives 8.
                int totalWarnings = excludedBlocks + replacedBlocks + skippedBlocks + skippedByLimit + lostAtDest + (permDenied ? 5 : 0); // Permission denied adds weight

                if (totalWarnings > 0) {
                    // Scale signal strength based on total warning count (cap at 15)
                    signalStrength = Math.min(15, Math.max(1, totalWarnings)); // Ensure at least 1 signal if any warning
                     LOGGER.debug("Logic Adapter detected {} total teleport warnings (exc: {}, rep: {}, skip: {}, limit: {}, lost: {}, perm: {}), outputting signal strength {}",
                                 totalWarnings, excludedBlocks, replacedBlocks, skippedBlocks, skippedByLimit, lostAtDest, permDenied, signalStrength);
                }
                break;
            }
             default: {
                 // No warning checks in other modes
                 break;
            }
        }
        
        // Only set signal if warnings were detected for the current mode
        if (signalStrength > 0) {
            this.outputSignalStrength = signalStrength;
            // Restarts the hold, so a new warning during an active output extends it to the full
            // duration.
            this.outputTimer = outputDuration; // Start timer to hold the output signal
            
            // Notify neighbors of the state change
            m_6596_();
            // Neighbours must be told so the new strength reaches wires at once rather than on
            // their next update.
            f_58857_.m_46672_(f_58858_, m_58900_().m_60734_());
        }
    }
    
    /**
     * Called after a simulation attempt.
     * Checks for warnings based on the teleportResult and sets the output signal if needed,
     * depending on the current signal mode (WARNINGS_SIM or WARNINGS_BOTH).
     * @param result The result of the simulation attempt.
     */
    public void onSimulationComplete(AdvancedTeleportResult result) {
        // Only run on server
        if (f_58857_ == null || f_58857_.f_46443_) return;

        int signalStrength = 0;
        
        // Check for warnings based on current mode
        switch (signalMode) {
            case WARNINGS_BOTH: // Check for both sim and warp warnings
            case WARNINGS_SIM: { // Check only for simulation warnings
                 // Calculate total warning count from different result types
                int excludedBlocks = result.getExcludedBlocks();
                int replacedBlocks = result.getReplacedBlockCount();
                int skippedBlocks = result.getSkippedBlockCount();
                int skippedByLimit = result.getSkippedByLimitCount();
                int lostAtDest = result.getDestinationSolidBlocksLost();
                boolean permDenied = result.isPermissionDenied();
                // Same weighting as for warps: each block warning is 1 and a permission denial
                // adds 5.
                int totalWarnings = excludedBlocks + replacedBlocks + skippedBlocks + skippedByLimit + lostAtDest + (permDenied ? 5 : 0); // Permission denied adds weight

                if (totalWarnings > 0) {
                    // Scale signal strength based on total warning count (cap at 15)
                    signalStrength = Math.min(15, Math.max(1, totalWarnings)); // Ensure at least 1 signal if any warning
                    LOGGER.debug("Logic Adapter detected {} total simulation warnings (exc: {}, rep: {}, skip: {}, limit: {}, lost: {}, perm: {}), outputting signal strength {}",
                                 totalWarnings, excludedBlocks, replacedBlocks, skippedBlocks, skippedByLimit, lostAtDest, permDenied, signalStrength);
                }
                break;
            }
            default: {
                // No warning checks in other modes
                break;
            }
        }
        
        // Only set signal if warnings were detected for the current mode
        if (signalStrength > 0) {
            this.outputSignalStrength = signalStrength;
            this.outputTimer = outputDuration; // Start timer to hold the output signal
            
            // Notify neighbors of the state change
            m_6596_();
            f_58857_.m_46672_(f_58858_, m_58900_().m_60734_());
        }
    }

    /**
     * Switches the logic adapter to the next available signal mode.
     * @param player The player who triggered the mode switch (for feedback).
     */
    public void toggleMode(ServerPlayer player) {
        // Wraps from the last mode back to the first, SIM_TRIGGER.
        int nextId = (signalMode.getId() + 1) % SignalMode.values().length;
        this.signalMode = SignalMode.byId(nextId);
        // Marked changed but neighbours are not notified, since switching the mode does not alter
        // the output signal.
        m_6596_(); // Mark data changed

        // Inform the player about the new mode
        if (player != null) {
            player.m_213846_(Component.m_237110_("message.obvero.logic_adapter.mode_switch", this.signalMode.getDisplayName()));
        }
         LOGGER.debug("Logic Adapter at {} switched to mode: {}", f_58858_, signalMode.getDisplayName().getString());
    }

    // Cache timer to limit how often we search for the terminal
    private int cacheCheckTimer = 0;

    /**
     * Finds the active Teleporter Access Terminal within the same multiblock structure.
     * Uses a cache and timer to avoid searching on every call.
     * @return The TeleporterAccessTerminalBlockEntity if found, null otherwise.
     */
    @Nullable
    private TeleporterAccessTerminalBlockEntity findTerminal() {
        if (f_58857_ == null) return null; // Need level to find

        // Check if cached terminal is still valid
        if (cachedTerminal != null && !cachedTerminal.m_58901_() && cachedTerminal.m_58898_()) {
            return cachedTerminal;
        }

        // Decrement cache check timer
        if (cacheCheckTimer > 0) {
            cacheCheckTimer--;
            return null; // Don't search yet
        }

        // Cache is invalid, timer is zero, try to find terminal again
        MultiblockStructureData data = MultiblockValidator.findStructureCenter(f_58857_, f_58858_);
        // The block entity at the terminal position must also be a terminal, or the search counts
        // as failed.
        if (data.isValid && data.terminalPos != null) {
            BlockEntity be = f_58857_.m_7702_(data.terminalPos);
            if (be instanceof TeleporterAccessTerminalBlockEntity terminal) {
                cachedTerminal = terminal; // Update cache
                return terminal;
            }
        }

        // Found nothing, skip the next 20 lookups before searching again
        cacheCheckTimer = 20;
        cachedTerminal = null; // Clear invalid cache
        return null;
    }

    /**
     * Called when the block is removed, clears the cached terminal.
     */
    @Override
    public void blockRemoved() {
        super.blockRemoved();
        cachedTerminal = null; // Clear cache
    }

    /**
     * Gets the currently selected signal mode.
     */
    public SignalMode getSignalMode() {
        return signalMode;
    }
    
    /**
     * Sets the signal mode.
     */
    public void setSignalMode(SignalMode mode) {
        this.signalMode = mode;
        m_6596_();
    }
    
    /**
     * Gets how long the output signal should be held after warnings.
     */
    public int getOutputDuration() {
        return outputDuration;
    }

    /**
     * Sets how long the output signal should be held.
     */
    public void setOutputDuration(int duration) {
        // At least 1 tick, so a warning output is always visible for one tick.
        this.outputDuration = Math.max(1, duration);
        m_6596_();
    }

    // --- GUI Methods ---

    @Override
    public Component m_5446_() {
        return Component.m_237115_("gui.obvero.logic_adapter.title");
    }
    
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, @Nonnull Inventory inventory, @Nonnull Player player) {
        // Passes the live data syncer so the menu mirrors mode, strength, timer and input state.
        return new ObveroLogicAdapterMenu(id, inventory, this, this.data);
    }
    
    @Deprecated
    @Nullable
    public AbstractContainerMenu createOriginalMenu(int id, @Nonnull Inventory inventory, @Nonnull Player player) {
        // Builds the same menu as the method above.
        return new ObveroLogicAdapterMenu(id, inventory, this, this.data);
    }
}
