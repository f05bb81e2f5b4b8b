/*
 * Holds a teleporter terminal's settings, its energy store and a teleport cycle that moves a box
 * of blocks around the terminal to a chosen target. The cycle runs in a fixed order:
 * simulateTeleport builds a TeleportPlan through prepare and a dry run of StructureTeleporter,
 * then sets processing and keeps the plan's formula inputs. confirmTeleport checks the charging
 * and leak formulas and sets charging. While charging, the energy storage accepts energy only
 * within chargeAllowance, and chargingTick refreshes the per-tick speed each tick and drains the
 * leak. executeTeleport prepares again, takes the energy and makes the real move; it,
 * cancelTeleport and removal all clear the cycle through endProcessing.
 */
package com.obvero.block.entity;

import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.mojang.logging.LogUtils;
import com.obvero.ModBlockEntities;
import com.obvero.MultiblockStructureData;
import com.obvero.MultiblockValidator;
import com.obvero.ObveRoConfig;
import com.obvero.menu.TeleporterAccessTerminalMenu;
import com.obvero.network.ClientboundPreviewSyncPacket;
import com.obvero.network.PacketHandler;
import com.obvero.util.AdvancedTeleportResult;
import com.teleportapi.StructureTeleporter;
import com.teleportapi.TeleportRequest;
import com.teleportapi.TeleportResult;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Teleporter Access Terminal Block Entity
 */
public class TeleporterAccessTerminalBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * World/Dimension types
     */
    public enum WorldType {
        /**
         * Only the chosen constant matters to targetDimension, which maps NETHER and END to their
         * levels and anything else to the default key.
         */
        OVERWORLD(0, "Overworld"),
        NETHER(1, "Nether"),
        END(2, "The End");

        private final int id;
        private final String displayName;

        WorldType(int id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public int getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Looks up by array index, which works only because each id equals its constant's
         * position. An unknown id, such as 7 read from a tag, falls back to OVERWORLD instead of
         * failing.
         */
        public static WorldType byId(int id) {
            if (id >= 0 && id < values().length) {
                return values()[id];
            }
            return OVERWORLD;
        }
    }

    /**
     * Teleporter modes
     */
    public enum TeleportMode {
        STANDARD(0, "Standard"),
        RANDOM(1, "Random"),
        OVERLOAD(2, "Overload");

        private final int id;
        private final String displayName;

        TeleportMode(int id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public int getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Same index lookup as WorldType.byId; an out-of-range id gives STANDARD.
         */
        public static TeleportMode byId(int id) {
            if (id >= 0 && id < values().length) {
                return values()[id];
            }
            return STANDARD;
        }
    }

    /**
     * Teleport method types
     */
    public enum TeleportMethod {
        FROM_CENTER(0, "From Center"),
        FROM_EDGE(1, "From Edge");

        private final int id;
        private final String displayName;

        TeleportMethod(int id, String displayName) {
            this.id = id;
            this.displayName = displayName;
        }

        public int getId() {
            return id;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Same index lookup; an out-of-range id gives FROM_CENTER.
         */
        public static TeleportMethod byId(int id) {
            if (id >= 0 && id < values().length) {
                return values()[id];
            }
            return FROM_CENTER;
        }
    }

    // Teleporter settings
    private WorldType worldType = WorldType.OVERWORLD;
    private TeleportMode teleportMode = TeleportMode.STANDARD;
    private TeleportMethod teleportMethod = TeleportMethod.FROM_CENTER;
    /**
     * Target position. With FROM_CENTER the terminal lands here; with FROM_EDGE the box's lowest
     * corner lands here (see prepare).
     */
    private int teleportX = 0;
    private int teleportY = 64;
    private int teleportZ = 0;

    // Offsets
    private int offsetNorth = 0;
    private int offsetSouth = 0;
    private int offsetEast = 0;
    private int offsetWest = 0;
    private int offsetUp = 0;
    private int offsetDown = 0;

    // Container data for GUI sync
    protected final ContainerData data = new ContainerData() {
        // Slot 0 is the stored energy and slot 1 the capacity, both read afresh on each get.
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> energyStorage.getEnergyStored();
                case 1 -> energyStorage.getMaxEnergyStored();
                default -> 0;
            };
        }

        // Writes from the menu are ignored; the values can only change through the storage.
        @Override
        public void m_8050_(int index, int value) {
        }

        // Must match the number of slots the switch above answers.
        @Override
        public int m_6499_() {
            return 2;
        }
    };

    /**
     * Capacity is 1,000,000 with 10,000 per call in and out. receiveEnergy is narrowed further by
     * chargeAllowance, and setStoredEnergy goes around the per-call limit.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(1000000, 10000, 10000) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            m_6596_();
            // Energy enters only while charging: at most the charging speed per tick, and up to the
            // required energy plus its buffer.
            int accepted = super.receiveEnergy(chargeAllowance(maxReceive), simulate);
            // Only real transfers use up this tick's window; a simulated offer must leave the
            // allowance untouched.
            if (!simulate) {
                receivedThisTick += accepted;
            }
            return accepted;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            m_6596_();
            return super.extractEnergy(maxExtract, simulate);
        }
    };

    /**
     * The same storage is handed to every caller of the energy capability until invalidateCaps.
     */
    private final LazyOptional<IEnergyStorage> energyOptional = LazyOptional.of(() -> energyStorage);

    private UUID ownerUUID;

    @Nonnull
    private String ownerName = "Public";

    private static final Logger LOGGER = LogUtils.getLogger();

    // Teleport cycle state. Not saved: a reload ends a cycle, and the energy stays stored.
    private boolean processing = false;
    private boolean charging = false;
    /**
     * Set once the stored energy has reached the required energy during charging; from then on
     * the leak formula drains it every tick.
     */
    private boolean reachedRequired = false;
    /**
     * Cost from the last simulation. It sets the charging target and the formulas'
     * required_energy, while executeTeleport checks against a fresh cost from prepare.
     */
    private long requiredEnergy = 0;
    // Formula inputs of the last simulation, reused by the charging and leak formulas.
    private int planBlocks = 0;
    private int planEntities = 0;
    private int planPlayers = 0;
    private int planDim = 0;
    private double planDist = 0;
    // The most energy that may enter per tick, and what entered since the last tick.
    private double chargingSpeed = 0;
    private long receivedThisTick = 0;
    // Fractions of leaked energy carried to the next tick, so slow leaks still drain.
    private double leakRemainder = 0;
    /**
     * Keeps a failing formula from logging on every tick; simulateTeleport resets it.
     */
    private boolean formulaWarningLogged = false;

    public TeleporterAccessTerminalBlockEntity(BlockPos pos, BlockState state) {
        // The registered type must be the one this class is created for, or the entity will not
        // match its block.
        super(ModBlockEntities.TELEPORTER_ACCESS_TERMINAL.get(), pos, state);
    }

    @Override
    @Nonnull
    public Component m_5446_() {
        // The title is a literal text, not a translation key.
        return Component.m_237113_("Teleporter Access Terminal");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @Nonnull Inventory playerInventory, @Nonnull Player player) {
        // The shared data object lets the menu read the energy and the capacity.
        return new TeleporterAccessTerminalMenu(containerId, playerInventory, this, data);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Energy is offered on every side, a null side included.
        if (cap == ForgeCapabilities.ENERGY) {
            return energyOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidated after super so holders of the optional stop reaching the storage once the
        // entity is gone.
        energyOptional.invalidate();
    }

    @Override
    public void m_142466_(@Nonnull CompoundTag tag) {
        super.m_142466_(tag);
        // Each key is read only when present, so a tag that lacks a key leaves that field at its
        // current value (its default on a new entity).
        if (tag.m_128441_("Energy")) {
            // requireNonNull only satisfies the declared nullable return; the key was checked just
            // above.
            energyStorage.deserializeNBT(Objects.requireNonNull(tag.m_128423_("Energy")));
        }

        if (tag.m_128441_("OwnerUUID")) {
            ownerUUID = tag.m_128342_("OwnerUUID");
        }
        if (tag.m_128441_("OwnerName")) {
            String name = tag.m_128461_("OwnerName");
            if (name != null) {
                ownerName = name;
            }
        }
        if (tag.m_128441_("WorldType")) {
            // byId turns an unknown stored id into the enum's default instead of failing.
            worldType = WorldType.byId(tag.m_128451_("WorldType"));
        }
        if (tag.m_128441_("TeleportMode")) {
            teleportMode = TeleportMode.byId(tag.m_128451_("TeleportMode"));
        }
        if (tag.m_128441_("TeleportMethod")) {
            teleportMethod = TeleportMethod.byId(tag.m_128451_("TeleportMethod"));
        }
        if (tag.m_128441_("TeleportX")) {
            teleportX = tag.m_128451_("TeleportX");
        }
        if (tag.m_128441_("TeleportY")) {
            teleportY = tag.m_128451_("TeleportY");
        }
        if (tag.m_128441_("TeleportZ")) {
            teleportZ = tag.m_128451_("TeleportZ");
        }
        if (tag.m_128441_("OffsetNorth")) {
            offsetNorth = tag.m_128451_("OffsetNorth");
        }
        if (tag.m_128441_("OffsetSouth")) {
            offsetSouth = tag.m_128451_("OffsetSouth");
        }
        if (tag.m_128441_("OffsetEast")) {
            offsetEast = tag.m_128451_("OffsetEast");
        }
        if (tag.m_128441_("OffsetWest")) {
            offsetWest = tag.m_128451_("OffsetWest");
        }
        if (tag.m_128441_("OffsetUp")) {
            offsetUp = tag.m_128451_("OffsetUp");
        }
        if (tag.m_128441_("OffsetDown")) {
            offsetDown = tag.m_128451_("OffsetDown");
        }
    }

    @Override
    protected void m_183515_(@Nonnull CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Energy", Objects.requireNonNull(energyStorage.serializeNBT()));
        // A missing owner writes no key, and loading then leaves ownerUUID null.
        if (ownerUUID != null) {
            tag.m_128362_("OwnerUUID", ownerUUID);
        }
        tag.m_128359_("OwnerName", ownerName);
        // Ids are stored rather than names, so saved data depends on each constant keeping its id.
        tag.m_128405_("WorldType", worldType.getId());
        tag.m_128405_("TeleportMode", teleportMode.getId());
        tag.m_128405_("TeleportMethod", teleportMethod.getId());
        tag.m_128405_("TeleportX", teleportX);
        tag.m_128405_("TeleportY", teleportY);
        tag.m_128405_("TeleportZ", teleportZ);
        tag.m_128405_("OffsetNorth", offsetNorth);
        tag.m_128405_("OffsetSouth", offsetSouth);
        tag.m_128405_("OffsetEast", offsetEast);
        tag.m_128405_("OffsetWest", offsetWest);
        tag.m_128405_("OffsetUp", offsetUp);
        tag.m_128405_("OffsetDown", offsetDown);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet's content is the tag that m_5995_ below returns.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Nonnull
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    // Getters and setters
    public WorldType getWorldType() {
        return worldType;
    }

    /**
     * Each setter only stores the value and calls m_6596_; nothing is range-checked. A change made
     * during a cycle only takes effect when executeTeleport runs prepare again.
     */
    public void setWorldType(WorldType worldType) {
        this.worldType = worldType;
        m_6596_();
    }

    public TeleportMode getTeleportMode() {
        return teleportMode;
    }

    public void setTeleportMode(TeleportMode teleportMode) {
        this.teleportMode = teleportMode;
        m_6596_();
    }

    public TeleportMethod getTeleportMethod() {
        return teleportMethod;
    }

    public void setTeleportMethod(TeleportMethod teleportMethod) {
        this.teleportMethod = teleportMethod;
        m_6596_();
    }

    public int getTeleportX() {
        return teleportX;
    }

    public void setTeleportX(int x) {
        this.teleportX = x;
        m_6596_();
    }

    public int getTeleportY() {
        return teleportY;
    }

    public void setTeleportY(int y) {
        this.teleportY = y;
        m_6596_();
    }

    public int getTeleportZ() {
        return teleportZ;
    }

    public void setTeleportZ(int z) {
        this.teleportZ = z;
        m_6596_();
    }

    public int getOffsetNorth() {
        return offsetNorth;
    }

    public void setOffsetNorth(int offset) {
        this.offsetNorth = offset;
        m_6596_();
    }

    public int getOffsetSouth() {
        return offsetSouth;
    }

    public void setOffsetSouth(int offset) {
        this.offsetSouth = offset;
        m_6596_();
    }

    public int getOffsetEast() {
        return offsetEast;
    }

    public void setOffsetEast(int offset) {
        this.offsetEast = offset;
        m_6596_();
    }

    public int getOffsetWest() {
        return offsetWest;
    }

    public void setOffsetWest(int offset) {
        this.offsetWest = offset;
        m_6596_();
    }

    public int getOffsetUp() {
        return offsetUp;
    }

    public void setOffsetUp(int offset) {
        this.offsetUp = offset;
        m_6596_();
    }

    public int getOffsetDown() {
        return offsetDown;
    }

    public void setOffsetDown(int offset) {
        this.offsetDown = offset;
        m_6596_();
    }

    /**
     * Returns the live storage, so receiveEnergy called through it still passes through
     * chargeAllowance, like a capability caller.
     */
    public IEnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    @Nonnull
    public String getOwnerName() {
        return ownerName;
    }

    // --- Teleport cycle ---

    /**
     * Everything one simulation worked out; execute works it out again, as the structure or the
     * settings may have changed since.
     */
    private static final class TeleportPlan {
        MultiblockStructureData structure;
        ServerLevel sourceLevel;
        ServerLevel targetLevel;
        BlockPos sourceMin;
        BlockPos sourceMax;
        BlockPos targetMin;
        // Where the terminal itself lands.
        BlockPos terminalTarget;
        /**
         * 1 when the target level differs from the source level, else 0; formulas get it as dim.
         */
        int dim;
        /**
         * Distance in blocks from the terminal to terminalTarget.
         */
        double dist;
        TeleportRequest request;
        TeleportResult simulation;
        /**
         * Set only when a player drove the check and permission checks are enabled.
         */
        boolean permissionDenied;
        long requiredEnergy;
    }

    /**
     * Server ticker: while charging, updates the per-tick charging speed and, once the required
     * energy was reached, drains the leak.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, TeleporterAccessTerminalBlockEntity entity) {
        if (level == null || level.f_46443_ || !entity.charging) {
            return; // Only run server-side, and only while charging
        }
        entity.chargingTick();
    }

    private void chargingTick() {
        int stored = energyStorage.getEnergyStored();
        // Once set, reachedRequired stays true for the rest of the cycle, so the leak keeps
        // draining even after stored energy falls back below the required amount.
        if (stored >= requiredEnergy) {
            reachedRequired = true;
        }
        double speed = 0;
        try {
            // Speed comes from the energy stored before this tick's leak, and negatives become 0.
            // charging_speed is passed as 0 because this formula is what produces it.
            speed = Math.max(0, evaluateFormula(ObveRoConfig.CHARGING_SPEED_FORMULA.get(), stored, 0));
        } catch (Exception e) {
            // Checked at confirm; a formula failing later for other values lets nothing in.
            logFormulaFailure("chargingSpeedFormula", e);
        }
        if (reachedRequired && stored > 0) {
            try {
                // The leak formula sees the speed just computed as charging_speed.
                double leak = evaluateFormula(ObveRoConfig.ENERGY_LEAK_FORMULA.get(), stored, speed);
                // A zero or negative leak takes nothing and leaves the carried remainder as it is.
                if (leak > 0) {
                    // Fractions add up across ticks. With a leak of 0.4 the remainder runs 0.4,
                    // 0.8, then 1.2, so the third tick takes 1 and carries 0.2. The take is capped
                    // at stored, yet the whole floor still leaves the remainder.
                    leakRemainder += leak;
                    int take = (int) Math.min(stored, Math.floor(leakRemainder));
                    leakRemainder -= Math.floor(leakRemainder);
                    if (take > 0) {
                        // setStoredEnergy is used because extractEnergy would cap a large take at
                        // 10,000 per call.
                        setStoredEnergy(stored - take);
                    }
                }
            } catch (Exception e) {
                logFormulaFailure("energyLeakFormula", e);
            }
        }
        // A new window opens: the next tick's worth of energy may enter.
        chargingSpeed = speed;
        receivedThisTick = 0;
    }

    private void logFormulaFailure(String name, Exception e) {
        // Only the first failure after each simulation is logged, whichever formula it came from.
        if (!formulaWarningLogged) {
            formulaWarningLogged = true;
            LOGGER.warn("Terminal at {}: {} could not be evaluated: {}", f_58858_, name, e.getMessage());
        }
    }

    /**
     * How much of an offer the storage may take now: nothing outside charging, otherwise what is
     * left of this tick's charging speed and of the room up to the required energy plus buffer.
     */
    private int chargeAllowance(int offered) {
        if (!charging) {
            return 0;
        }
        // Room up to the target. If stored is already above the target, room is negative and the
        // result below is 0.
        long room = chargeTarget() - energyStorage.getEnergyStored();
        // Example: with a speed of 2500.7 and 2000 already received this tick, 500 is left. An
        // offer of 800 then gets 500, and a further offer gets 0.
        long tickRoom = (long) Math.floor(chargingSpeed) - receivedThisTick;
        // Taking the minimum with offered keeps the result within int, so the cast cannot
        // overflow.
        return (int) Math.max(0, Math.min(offered, Math.min(room, tickRoom)));
    }

    private long chargeTarget() {
        double buffer = ObveRoConfig.ENERGY_BUFFER_PERCENTAGE.get();
        // Buffer is a fraction: required 10,000 with 0.1 gives 11,000. The max keeps the target at
        // least the required energy if the buffer is negative.
        return Math.max(requiredEnergy, Math.round(requiredEnergy * (1.0 + buffer)));
    }

    /**
     * Sets the stored energy directly, past the storage's per-call transfer limit.
     */
    private void setStoredEnergy(int energy) {
        // deserializeNBT with an IntTag writes the amount directly, without the transfer limits;
        // negatives become 0.
        energyStorage.deserializeNBT(IntTag.m_128679_(Math.max(0, energy)));
        m_6596_();
    }

    /**
     * Evaluates a config formula with the last plan's inputs. Throws when it does not evaluate to
     * a number.
     */
    private double evaluateFormula(String formula, double currentEnergy, double speed) throws Exception {
        // Uses the stored plan inputs and the requiredEnergy field, so these formulas see the last
        // simulation's values, not the structure as it stands now.
        return evaluateFormula(formula, planBlocks, planEntities, planPlayers, planDim, planDist,
                currentEnergy, requiredEnergy, speed);
    }

    private static double evaluateFormula(String formula, int blocks, int entities, int players, int dim, double dist,
            double currentEnergy, double required, double speed) throws Exception {
        // The formula is parsed again on every call, including on each tick from chargingTick.
        // Parse and evaluation errors reach the caller as exceptions.
        EvaluationValue value = new Expression(formula)
                .with("blocks", blocks)
                .and("entities", entities)
                .and("players", players)
                .and("dim", dim)
                .and("dist", dist)
                .and("current_energy", currentEnergy)
                .and("required_energy", required)
                .and("charging_speed", speed)
                .evaluate();
        // A boolean or text result is refused here, so callers treat it the same as a formula that
        // failed.
        if (!value.isNumberValue()) {
            throw new IllegalArgumentException("the result is not a number");
        }
        return value.getNumberValue().doubleValue();
    }

    /**
     * Checks the structure and the settings, counts the teleport without changing anything,
     * checks permissions and works out the energy. Tells the player why and returns null when a
     * check refuses it.
     */
    @Nullable
    private TeleportPlan prepare(ServerLevel level, @Nullable ServerPlayer player) {
        MultiblockStructureData structure = MultiblockValidator.findStructureCenter(level, f_58858_);
        // The structure found must be the one this terminal belongs to.
        if (!structure.isValid || !f_58858_.equals(structure.terminalPos)) {
            return refuse(player, "message.obvero.terminal.invalid_structure");
        }

        // Both ends must appear in the allowed list by resource-location string. The source is
        // checked first, so a refused source names the source dimension.
        List<? extends String> allowed = ObveRoConfig.ALLOWED_DIMENSIONS.get();
        String sourceDim = level.m_46472_().m_135782_().toString();
        ResourceKey<Level> targetKey = targetDimension();
        String targetDim = targetKey.m_135782_().toString();
        if (!allowed.contains(sourceDim)) {
            return refuse(player, "message.obvero.terminal.dimension_not_allowed", sourceDim);
        }
        MinecraftServer server = level.m_7654_();
        // A target level the server does not have counts as not allowed.
        ServerLevel targetLevel = server == null ? null : server.m_129880_(targetKey);
        if (targetLevel == null || !allowed.contains(targetDim)) {
            return refuse(player, "message.obvero.terminal.dimension_not_allowed", targetDim);
        }
        // Levels are compared by identity, so the same loaded level means no cross-dimension move.
        boolean crossDimension = targetLevel != level;
        if (crossDimension && !ObveRoConfig.ALLOW_CROSS_DIMENSION_TELEPORT.get()) {
            return refuse(player, "message.obvero.terminal.cross_dimension_disabled");
        }

        TeleportPlan plan = new TeleportPlan();
        plan.structure = structure;
        plan.sourceLevel = level;
        plan.targetLevel = targetLevel;
        plan.dim = crossDimension ? 1 : 0;
        // The box runs from the terminal West/Down/North to East/Up/South; negative offsets are
        // sorted into min and max corners.
        BlockPos a = f_58858_.m_7918_(-offsetWest, -offsetDown, -offsetNorth);
        BlockPos b = f_58858_.m_7918_(offsetEast, offsetUp, offsetSouth);
        // Example: with West -3 and East 1, a.x is pos.x+3 and b.x is pos.x+1. That gives a box
        // from pos.x+1 to pos.x+3, which leaves out the terminal's own column.
        plan.sourceMin = new BlockPos(Math.min(a.m_123341_(), b.m_123341_()), Math.min(a.m_123342_(), b.m_123342_()),
                Math.min(a.m_123343_(), b.m_123343_()));
        plan.sourceMax = new BlockPos(Math.max(a.m_123341_(), b.m_123341_()), Math.max(a.m_123342_(), b.m_123342_()),
                Math.max(a.m_123343_(), b.m_123343_()));
        // The terminal's offset from the min corner, such as (2,1,0). The move keeps this offset,
        // which ties the two methods below together.
        BlockPos terminalInBox = f_58858_.m_121996_(plan.sourceMin);
        BlockPos target = new BlockPos(teleportX, teleportY, teleportZ);
        if (teleportMethod == TeleportMethod.FROM_EDGE) {
            // The box's lowest corner lands on the target.
            plan.targetMin = target;
            // Example: target (0,70,0) with offset (2,1,0) puts the min corner at (0,70,0) and the
            // terminal at (2,71,0).
            plan.terminalTarget = target.m_7918_(terminalInBox.m_123341_(), terminalInBox.m_123342_(), terminalInBox.m_123343_());
        } else {
            // The terminal lands on the target.
            plan.terminalTarget = target;
            // Example: target (0,70,0) with offset (2,1,0) puts the terminal at (0,70,0) and the
            // min corner at (-2,69,0).
            plan.targetMin = target.m_121996_(terminalInBox);
        }
        // Raw coordinates are compared even when the target is in another dimension.
        plan.dist = Math.sqrt(f_58858_.m_123331_(plan.terminalTarget));

        // 0 disables the range limit; each range expander adds to it.
        int maxRange = ObveRoConfig.MAX_TELEPORT_RANGE.get();
        if (maxRange > 0) {
            // Example: range 1000 plus 200 per expander with 3 expanders gives 1600. The product
            // is computed in long, so large config values do not overflow int.
            long limit = maxRange + (long) ObveRoConfig.RANGE_PER_EXPANDER.get() * structure.rangeExpanderCount;
            if (plan.dist > limit) {
                return refuse(player, "message.obvero.terminal.out_of_range",
                        String.format(Locale.ROOT, "%.1f", plan.dist), String.valueOf(limit));
            }
        }
        // Both corners of the structure's own bounds must lie in the box; a null corner counts as
        // outside through inBox.
        if (ObveRoConfig.REQUIRE_SELECTION_CONTAINS_STRUCTURE.get()
                && !(inBox(structure.minPos, plan.sourceMin, plan.sourceMax) && inBox(structure.maxPos, plan.sourceMin, plan.sourceMax))) {
            return refuse(player, "message.obvero.terminal.structure_not_in_selection");
        }
        if (ObveRoConfig.REQUIRE_HULL_COVERAGE.get()) {
            // The scan checks only the six faces but visits every position of the box.
            BlockPos gap = findHullGap(level, plan.sourceMin, plan.sourceMax, ObveRoConfig.HULL_BLOCKS.get());
            if (gap != null) {
                return refuse(player, "message.obvero.terminal.hull_incomplete", gap.m_123344_());
            }
        }

        // 0 disables the size limit; each capacity expander adds to it.
        int maxSize = ObveRoConfig.MAX_STRUCTURE_SIZE.get();
        // When the size limit is off, blockLimit is 0. Example with a limit: 500 plus 100 per
        // expander with 2 expanders gives 700.
        int blockLimit = maxSize > 0 ? maxSize + ObveRoConfig.CAPACITY_PER_EXPANDER.get() * structure.capacityExpanderCount : 0;
        plan.request = new TeleportRequest(level, plan.sourceMin, plan.sourceMax, targetLevel, plan.targetMin)
                .pasteMode(ObveRoConfig.PASTE_MODE.get())
                .preservedBlocks(ObveRoConfig.PRESERVED_BLOCKS.get())
                .excludedBlocks(ObveRoConfig.EXCLUDED_BLOCKS.get())
                .teleportWithAir(ObveRoConfig.TELEPORT_WITH_AIR.get())
                .teleportPlayers(ObveRoConfig.TELEPORT_PLAYERS.get())
                .teleportEntities(ObveRoConfig.TELEPORT_ENTITIES.get())
                .blockLimit(blockLimit)
                .simulate(true);
        // A dry run: simulate(true) counts blocks, entities and players without moving anything.
        // executeTeleport later turns its own plan's request into the real move.
        plan.simulation = StructureTeleporter.teleport(plan.request);

        // Permissions are asked only when a player drives the terminal.
        if (player != null && ObveRoConfig.ENABLE_PERMISSION_CHECKS.get()) {
            // The source box is checked first, then the target box from targetMin to the request's
            // computed max. A denial does not refuse the plan, so callers still get the counts to
            // pass to the adapters.
            plan.permissionDenied = (ObveRoConfig.CHECK_SOURCE_PERMISSIONS.get()
                    && !mayBreakAll(level, plan.sourceMin, plan.sourceMax, player))
                    || (ObveRoConfig.CHECK_TARGET_PERMISSIONS.get()
                    && !mayBreakAll(targetLevel, plan.targetMin, plan.request.getTargetMax(), player));
        }

        double cost;
        try {
            // current_energy is the stored amount, while required_energy and charging_speed are 0
            // because this formula is what sets the required energy.
            cost = evaluateFormula(ObveRoConfig.ENERGY_FORMULA.get(), plan.simulation.getBlocksMoved(),
                    plan.simulation.getEntitiesMoved(), plan.simulation.getPlayersMoved(), plan.dim, plan.dist,
                    energyStorage.getEnergyStored(), 0, 0);
        } catch (Exception e) {
            return refuse(player, "message.obvero.terminal.formula_error", "energyFormula", String.valueOf(e.getMessage()));
        }
        // Rounded up and kept non-negative: a cost of 1234.2 needs 1235, and -5 needs 0.
        plan.requiredEnergy = Math.max(0, (long) Math.ceil(cost));
        return plan;
    }

    private static boolean inBox(@Nullable BlockPos pos, BlockPos min, BlockPos max) {
        // Bounds are inclusive on every axis, and null counts as outside.
        return pos != null
                && pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
    }

    /**
     * The first position on the box's six faces whose block is not a hull block, or null.
     */
    @Nullable
    private static BlockPos findHullGap(Level level, BlockPos min, BlockPos max, List<? extends String> hullBlocks) {
        for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
            for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    boolean onFace = x == min.m_123341_() || x == max.m_123341_() || y == min.m_123342_()
                            || y == max.m_123342_() || z == min.m_123343_() || z == max.m_123343_();
                    BlockPos pos = new BlockPos(x, y, z);
                    // Blocks are compared by the id string from StructureTeleporter.blockId. The
                    // first miss in x, then y, then z order is returned.
                    if (onFace && !hullBlocks.contains(StructureTeleporter.blockId(level.m_8055_(pos)))) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Posts a block break event for every position of the box; false as soon as one is
     * cancelled (a claim or protection mod refused it).
     */
    private static boolean mayBreakAll(Level level, BlockPos min, BlockPos max, ServerPlayer player) {
        for (int x = min.m_123341_(); x <= max.m_123341_(); x++) {
            for (int y = min.m_123342_(); y <= max.m_123342_(); y++) {
                for (int z = min.m_123343_(); z <= max.m_123343_(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // Every position is posted, air included. The target box is checked against
                    // what stands there now, before anything moves.
                    if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private ResourceKey<Level> targetDimension() {
        return switch (worldType) {
            case NETHER -> Level.f_46429_;
            case END -> Level.f_46430_;
            default -> Level.f_46428_;
        };
    }

    /**
     * Counts the teleport without changing anything. Unless refused, it shows the preview, tells
     * the player the cost and the warnings, and the terminal is then processing; the result goes
     * to the structure's logic adapters either way once counted.
     */
    public void simulateTeleport(@Nullable ServerPlayer player) {
        // Outside a ServerLevel the call does nothing and sends no message.
        if (!(f_58857_ instanceof ServerLevel level)) {
            return;
        }
        // A second simulation is refused while a cycle runs; a cancel is needed before planning
        // again.
        if (processing) {
            tell(player, Component.m_237115_("message.obvero.terminal.process_in_progress").m_130940_(ChatFormatting.RED));
            return;
        }
        TeleportPlan plan = prepare(level, player);
        if (plan == null) {
            return;
        }
        // Built before the permission check, so a denied plan still reports its counts to the
        // adapters.
        AdvancedTeleportResult result = AdvancedTeleportResult.of(plan.simulation, plan.permissionDenied);
        if (plan.permissionDenied) {
            tell(player, Component.m_237115_("message.obvero.terminal.permission_denied").m_130940_(ChatFormatting.RED));
            // When denied, processing stays false and the adapters hear of it as a simulation.
            notifyAdapters(level, plan.structure.logicAdapterPositions, result, false);
            return;
        }

        // These inputs stay fixed for the rest of the cycle and feed the charging and leak
        // formulas in chargingTick.
        planBlocks = plan.simulation.getBlocksMoved();
        planEntities = plan.simulation.getEntitiesMoved();
        planPlayers = plan.simulation.getPlayersMoved();
        planDim = plan.dim;
        planDist = plan.dist;
        requiredEnergy = plan.requiredEnergy;
        charging = false;
        reachedRequired = false;
        // Set before the adapters hear of it, so an adapter chain may confirm straight away.
        processing = true;
        formulaWarningLogged = false;

        sendPreview(plan, player);
        tell(player, Component.m_237110_("message.obvero.terminal.simulation_complete",
                String.valueOf(planBlocks), String.valueOf(planEntities), String.valueOf(planPlayers),
                String.valueOf(requiredEnergy)).m_130940_(ChatFormatting.GREEN));
        tellWarnings(player, result);
        // A cost above the capacity can never be stored in full. The cycle starts anyway, and
        // executeTeleport would then refuse for lack of energy.
        if (requiredEnergy > energyStorage.getMaxEnergyStored()) {
            tell(player, Component.m_237110_("message.obvero.terminal.warning.over_capacity",
                    String.valueOf(energyStorage.getMaxEnergyStored())).m_130940_(ChatFormatting.YELLOW));
        }
        notifyAdapters(level, plan.structure.logicAdapterPositions, result, false);
    }

    /**
     * Starts charging after a simulation; the charging and leak formulas must evaluate.
     */
    public void confirmTeleport(@Nullable ServerPlayer player) {
        if (!(f_58857_ instanceof ServerLevel)) {
            return;
        }
        if (!processing) {
            tell(player, Component.m_237115_("message.obvero.terminal.no_simulation").m_130940_(ChatFormatting.RED));
            return;
        }
        if (charging) {
            tell(player, Component.m_237115_("message.obvero.terminal.already_charging").m_130940_(ChatFormatting.YELLOW));
            return;
        }
        // Both formulas are tried once with the current energy so a bad one is refused now rather
        // than failing on every tick. The leak formula is tried even though it only runs after the
        // required energy is reached.
        int stored = energyStorage.getEnergyStored();
        double speed;
        try {
            speed = evaluateFormula(ObveRoConfig.CHARGING_SPEED_FORMULA.get(), stored, 0);
        } catch (Exception e) {
            refuse(player, "message.obvero.terminal.formula_error", "chargingSpeedFormula", String.valueOf(e.getMessage()));
            return;
        }
        try {
            evaluateFormula(ObveRoConfig.ENERGY_LEAK_FORMULA.get(), stored, speed);
        } catch (Exception e) {
            refuse(player, "message.obvero.terminal.formula_error", "energyLeakFormula", String.valueOf(e.getMessage()));
            return;
        }
        // Until this point chargeAllowance returned 0, so any energy offered between the
        // simulation and the confirm was refused.
        charging = true;
        reachedRequired = false;
        leakRemainder = 0;
        // Opens the first window so energy may enter before the first tick; a negative speed
        // becomes 0, as in chargingTick.
        chargingSpeed = Math.max(0, speed);
        receivedThisTick = 0;
        if (ObveRoConfig.HIDE_PREVIEW_AFTER_SIM.get()) {
            sendPreviewRemoval();
        }
        tell(player, Component.m_237110_("message.obvero.terminal.charging_started", String.valueOf(requiredEnergy))
                .m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Moves the box once charged: the teleport is worked out again, its energy taken, the preview
     * removed, and the structure's logic adapters told at their new place.
     */
    public void executeTeleport(@Nullable ServerPlayer player) {
        if (!(f_58857_ instanceof ServerLevel level)) {
            return;
        }
        if (!charging) {
            tell(player, Component.m_237115_("message.obvero.terminal.not_charging").m_130940_(ChatFormatting.RED));
            return;
        }
        // The fresh cost from this plan, not the simulated requiredEnergy, is what must be stored.
        TeleportPlan plan = prepare(level, player);
        if (plan == null) {
            // A refusal here leaves the cycle and its charging running, so the cause can be fixed
            // and execute called again.
            return;
        }
        if (plan.permissionDenied) {
            tell(player, Component.m_237115_("message.obvero.terminal.permission_denied").m_130940_(ChatFormatting.RED));
            // Nothing moved, so the adapters are told where they are.
            notifyAdapters(level, plan.structure.logicAdapterPositions,
                    AdvancedTeleportResult.of(plan.simulation, true), true);
            return;
        }
        int stored = energyStorage.getEnergyStored();
        // Too little energy keeps the cycle, the charge and the charging going.
        if (stored < plan.requiredEnergy) {
            tell(player, Component.m_237110_("message.obvero.terminal.not_enough_energy", String.valueOf(stored),
                    String.valueOf(plan.requiredEnergy)).m_130940_(ChatFormatting.RED));
            return;
        }

        // Taken before the move, so the terminal's data lands at the target with the rest.
        setStoredEnergy((int) (stored - plan.requiredEnergy));
        // The cycle and the preview end before the move; from here on the energy is spent,
        // whatever the move reports.
        endProcessing();
        // Turns the freshly prepared request into the real move and passes the player, which may
        // be null, to undoFor.
        TeleportResult moved = StructureTeleporter.teleport(plan.request.simulate(false).undoFor(player));
        AdvancedTeleportResult result = AdvancedTeleportResult.of(moved, false);

        tell(player, Component.m_237110_("message.obvero.terminal.teleport_complete",
                String.valueOf(moved.getBlocksMoved()), String.valueOf(moved.getEntitiesMoved()),
                String.valueOf(moved.getPlayersMoved())).m_130940_(ChatFormatting.GREEN));
        tellWarnings(player, result);

        // The adapters moved with the box; those left behind are not found at the new place.
        BlockPos shift = plan.targetMin.m_121996_(plan.sourceMin);
        List<BlockPos> movedAdapters = plan.structure.logicAdapterPositions.stream()
                .map(p -> p.m_7918_(shift.m_123341_(), shift.m_123342_(), shift.m_123343_()))
                .toList();
        notifyAdapters(plan.targetLevel, movedAdapters, result, true);
    }

    /**
     * Ends processing and removes the preview.
     */
    public void cancelTeleport(@Nullable ServerPlayer player) {
        if (!(f_58857_ instanceof ServerLevel)) {
            return;
        }
        // Cancel may be called at any time: it clears the cycle and removes the preview either
        // way, and only the message differs.
        boolean wasProcessing = processing;
        endProcessing();
        tell(player, Component.m_237115_(wasProcessing
                ? "message.obvero.terminal.cancelled" : "message.obvero.terminal.nothing_to_cancel")
                .m_130940_(wasProcessing ? ChatFormatting.YELLOW : ChatFormatting.GRAY));
    }

    /**
     * True from a simulation until the teleport is made or cancelled.
     */
    public boolean isProcessing() {
        return processing;
    }

    /**
     * True from a confirm until the teleport is made or cancelled.
     */
    public boolean isCharging() {
        return charging;
    }

    /**
     * Shared by cancel, execute and removal. leakRemainder is left alone because confirmTeleport
     * resets it.
     */
    private void endProcessing() {
        processing = false;
        charging = false;
        reachedRequired = false;
        chargingSpeed = 0;
        receivedThisTick = 0;
        sendPreviewRemoval();
    }

    @Override
    public void m_7651_() {
        // A terminal removed mid-cycle takes its preview with it.
        if (processing && f_58857_ != null && !f_58857_.f_46443_) {
            endProcessing();
        }
        super.m_7651_();
    }

    /**
     * Sends the preview of the box and where it lands to every player (GLOBAL) or to the player
     * who asked (LOCAL; with no player nobody sees it).
     */
    private void sendPreview(TeleportPlan plan, @Nullable ServerPlayer player) {
        // Distances from the terminal to the box's min side and max side per axis. For example,
        // the terminal at x=100 in a box from 98 to 103 gives near.x 2 and far.x 3.
        BlockPos near = f_58858_.m_121996_(plan.sourceMin);
        BlockPos far = plan.sourceMax.m_121996_(f_58858_);
        // The extents go in the packet's own order: near then far on z, far then near on x, far
        // then near on y. The last two values are 0.
        ClientboundPreviewSyncPacket packet = new ClientboundPreviewSyncPacket(f_58858_, true,
                plan.sourceLevel.m_46472_().m_135782_(), plan.targetLevel.m_46472_().m_135782_(), plan.terminalTarget,
                near.m_123343_(), far.m_123343_(), far.m_123341_(), near.m_123341_(), far.m_123342_(), near.m_123342_(),
                0, 0);
        // Any setting other than LOCAL sends the preview to every player.
        if (ObveRoConfig.PREVIEW_VISIBILITY.get() == ObveRoConfig.PreviewVisibility.LOCAL) {
            if (player != null) {
                PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
            }
        } else {
            PacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(), packet);
        }
    }

    /**
     * Removes the preview everywhere; clients that never had it ignore the packet.
     */
    private void sendPreviewRemoval() {
        // Only the terminal position and the false flag matter; nulls and zeros fill the rest.
        PacketHandler.INSTANCE.send(PacketDistributor.ALL.noArg(),
                new ClientboundPreviewSyncPacket(f_58858_, false, null, null, null, 0, 0, 0, 0, 0, 0, 0, 0));
    }

    /**
     * Passes a result to the logic adapters at the given positions: onTeleportComplete for a warp
     * attempt, onSimulationComplete otherwise.
     */
    private static void notifyAdapters(Level level, List<BlockPos> positions, AdvancedTeleportResult result, boolean warp) {
        // Positions that hold no logic adapter entity are passed over.
        for (BlockPos pos : positions) {
            if (level.m_7702_(pos) instanceof ObveroLogicAdapterBlockEntity adapter) {
                if (warp) {
                    adapter.onTeleportComplete(result);
                } else {
                    adapter.onSimulationComplete(result);
                }
            }
        }
    }

    /**
     * Each count is reported only when it is above zero.
     */
    private static void tellWarnings(@Nullable ServerPlayer player, AdvancedTeleportResult result) {
        warn(player, "message.obvero.terminal.warning.excluded", result.getExcludedBlocks());
        warn(player, "message.obvero.terminal.warning.replaced", result.getReplacedBlockCount());
        warn(player, "message.obvero.terminal.warning.skipped", result.getSkippedBlockCount());
        warn(player, "message.obvero.terminal.warning.skipped_by_limit", result.getSkippedByLimitCount());
        warn(player, "message.obvero.terminal.warning.destination_lost", result.getDestinationSolidBlocksLost());
    }

    private static void warn(@Nullable ServerPlayer player, String key, int count) {
        if (count > 0) {
            tell(player, Component.m_237110_(key, String.valueOf(count)).m_130940_(ChatFormatting.YELLOW));
        }
    }

    /**
     * Messages go to the player driving the terminal; with none (redstone) nobody is told.
     */
    private static void tell(@Nullable ServerPlayer player, Component message) {
        if (player != null) {
            player.m_213846_(message);
        }
    }

    @Nullable
    private static TeleportPlan refuse(@Nullable ServerPlayer player, String key, Object... args) {
        // The key is formatted with its arguments in red, and null is returned so prepare can
        // return this call directly.
        tell(player, Component.m_237110_(key, args).m_130940_(ChatFormatting.RED));
        return null;
    }
}
