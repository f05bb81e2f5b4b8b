package com.obvero.block.entity;

import com.obvero.ModBlockEntities;
import com.obvero.menu.TeleporterAccessTerminalMenu;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.EnergyStorage;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Teleporter Access Terminal Block Entity
 */
public class TeleporterAccessTerminalBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * World/Dimension types
     */
    public enum WorldType {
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
         * Ids come from saved data, so any out-of-range value falls back to OVERWORLD instead of
         * throwing.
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
        /**
         * Ids must match the ordinal order, because byId indexes values() directly; reordering
         * constants changes what saved ids load as.
         */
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
         * Unknown saved ids load as STANDARD.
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
        /**
         * As with the other enums, id must equal the ordinal for byId to round-trip.
         */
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
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> energyStorage.getEnergyStored();
                case 1 -> energyStorage.getMaxEnergyStored();
                default -> 0;
            };
        }

        // Writes from the client are ignored, so the menu cannot change stored energy.
        @Override
        public void m_8050_(int index, int value) {
        }

        @Override
        public int m_6499_() {
            // Must stay equal to the number of cases read above.
            return 2;
        }
    };

    /**
     * Capacity 1,000,000 with at most 10,000 in or out per call; a full charge takes at least 100
     * calls.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(1000000, 10000, 10000) {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Marks the entity changed before every transfer, including simulated and zero-amount
            // ones, so the energy level is saved.
            m_6596_();
            return super.receiveEnergy(maxReceive, simulate);
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            m_6596_();
            return super.extractEnergy(maxExtract, simulate);
        }
    };

    /**
     * Hands out the one storage instance; invalidated in invalidateCaps so cached holders stop
     * using it after removal.
     */
    private final LazyOptional<IEnergyStorage> energyOptional = LazyOptional.of(() -> energyStorage);

    /**
     * Null until an owner is set; then it is not written on save, and loading leaves it null.
     */
    private UUID ownerUUID;

    @Nonnull
    private String ownerName = "Public";

    public TeleporterAccessTerminalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TELEPORTER_ACCESS_TERMINAL.get(), pos, state);
    }

    @Override
    @Nonnull
    public Component m_5446_() {
        return Component.m_237113_("Teleporter Access Terminal");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, @Nonnull Inventory playerInventory, @Nonnull Player player) {
        // Passes the shared data object so the menu reads the live energy values.
        return new TeleporterAccessTerminalMenu(containerId, playerInventory, this, data);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Exposes energy on every side, side is not checked.
        if (cap == ForgeCapabilities.ENERGY) {
            return energyOptional.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        energyOptional.invalidate();
    }

    @Override
    public void m_142466_(@Nonnull CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("Energy")) {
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
            // Enum ids pass through byId, so a bad stored id falls back to the first constant
            // rather than failing the load.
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
        if (ownerUUID != null) {
            tag.m_128362_("OwnerUUID", ownerUUID);
        }
        tag.m_128359_("OwnerName", ownerName);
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
        // Sends the update tag below to the client when the block updates.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Nonnull
    @Override
    public CompoundTag m_5995_() {
        // The full saved data, including energy and owner, goes to the client with each chunk and
        // update packet.
        return m_187482_();
    }

    // Getters and setters
    public WorldType getWorldType() {
        return worldType;
    }

    /**
     * Every setter marks the entity changed so the new value is saved; none validates ranges, so
     * coordinates and offsets accept any int, including negative.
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
     * Returns the live storage, not a copy; changes through it go through the overrides above and
     * mark the entity changed.
     */
    public IEnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    @Nonnull
    public String getOwnerName() {
        return ownerName;
    }
}
