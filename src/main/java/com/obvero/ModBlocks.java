/*
 * Declares every block and item of the mod in the "obvero" namespace through two
 * DeferredRegisters, pairing each block with a ModBlockItem of the same id so it can be held and
 * placed. Item suppliers call their block's RegistryObject.get(), which relies on Forge filling
 * the block registry before the item registry. The core, frame, main unit and upgrade blocks are
 * the pieces MultiblockValidator looks for inside a 3x3x3 structure, while OBVERO_COORDINATOR is
 * an item with no block.
 */
package com.obvero;

import com.obvero.block.ObveRoCapacityExpanderBlock;
import com.obvero.block.ObveRoCasingBlock;
import com.obvero.block.ObveRoRangeExpanderBlock;
import com.obvero.block.ObveroLogicAdapterBlock;
import com.obvero.block.TeleporterAccessTerminalBlock;
import com.obvero.block.TeleporterEnergyPortBlock;
import com.obvero.item.ModBlockItem;
import com.obvero.item.ObveroCoordinatorItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only suppliers: a block exists after BLOCKS is attached to the mod event bus and its
 * registry event has run, and calling get() on any block field before then throws.
 */
public class ModBlocks {
    //DEFERED REGISTERY
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "obvero");

    /**
     * Reuses the block ids; the same name in two different registries does not clash, but
     * registering one name twice in the same DeferredRegister is rejected.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "obvero");

    // --- Main Teleporter Components ---
    public static final RegistryObject<Block> TELEPORTER_FRAME = BLOCKS.register("teleporter_frame",
            () -> new ObveRoCasingBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.5f, 6.0f) // Slightly tougher
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    /**
     * Every block item below follows this pattern: the item id equals the block id and the item
     * gets default Item.Properties.
     */
    public static final RegistryObject<Item> TELEPORTER_FRAME_ITEM = ITEMS.register("teleporter_frame",
            () -> new ModBlockItem(TELEPORTER_FRAME.get(), new Item.Properties()));

    /**
     * Uses TeleporterMainUnitBlock, whose use handler checks for a surrounding structure; its
     * property values 5.0f and 12.0f are above the frame's 3.5f and 6.0f and the 3.0f and 6.0f of
     * the other parts.
     */
    public static final RegistryObject<Block> TELEPORTER_MAIN_UNIT = BLOCKS.register("teleporter_main_unit",
            () -> new TeleporterMainUnitBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(5.0f, 12.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> TELEPORTER_MAIN_UNIT_ITEM = ITEMS.register("teleporter_main_unit",
            () -> new ModBlockItem(TELEPORTER_MAIN_UNIT.get(), new Item.Properties()));

    // CENTER BLOCK of the multiblock
    public static final RegistryObject<Block> TELEPORTER_CORE = BLOCKS.register("teleporter_core",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50058_)
                    .m_60913_(4.0f, 8.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 7))); // Emits light level 7

    /**
     * The core block is a plain Block with no subclass; both validators reject any candidate
     * center that is not this block, so this is the item placed in the middle of a structure.
     */
    public static final RegistryObject<Item> TELEPORTER_CORE_ITEM = ITEMS.register("teleporter_core",
            () -> new ModBlockItem(TELEPORTER_CORE.get(), new Item.Properties()));

    /**
     * Both validators count this block, and each requires exactly one of it in a structure.
     */
    public static final RegistryObject<Block> TELEPORTER_ACCESS_TERMINAL = BLOCKS.register("teleporter_access_terminal",
            () -> new TeleporterAccessTerminalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> TELEPORTER_ACCESS_TERMINAL_ITEM = ITEMS.register("teleporter_access_terminal",
            () -> new ModBlockItem(TELEPORTER_ACCESS_TERMINAL.get(), new Item.Properties()));

    /**
     * scanStructure counts this block into rangeCount, but the three-argument validator used by
     * the main unit rejects it, so a structure containing it cannot be opened from the main unit.
     */
    public static final RegistryObject<Block> TELEPORTER_RANGE_EXTENSION = BLOCKS.register("teleporter_range_extension",
            () -> new ObveRoRangeExpanderBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> TELEPORTER_RANGE_EXTENSION_ITEM = ITEMS.register("teleporter_range_extension",
            () -> new ModBlockItem(TELEPORTER_RANGE_EXTENSION.get(), new Item.Properties()));

    /**
     * Counted into capacityCount by scanStructure; the main unit's check rejects it in the same
     * way as the range extension.
     */
    public static final RegistryObject<Block> TELEPORTER_CAPACITY_EXPANDER = BLOCKS.register("teleporter_capacity_expander",
            () -> new ObveRoCapacityExpanderBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> TELEPORTER_CAPACITY_EXPANDER_ITEM = ITEMS.register("teleporter_capacity_expander",
            () -> new ModBlockItem(TELEPORTER_CAPACITY_EXPANDER.get(), new Item.Properties()));

    /**
     * ModBlocks.BLOCKS is the same register as the unqualified BLOCKS used elsewhere.
     * scanStructure needs at least one port, while the main unit's check needs exactly one on a
     * face position.
     */
    public static final RegistryObject<Block> TELEPORTER_ENERGY_PORT = ModBlocks.BLOCKS.register("teleporter_energy_port",
            () -> new TeleporterEnergyPortBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> TELEPORTER_ENERGY_PORT_ITEM = ModBlocks.ITEMS.register("teleporter_energy_port",
            () -> new ModBlockItem(TELEPORTER_ENERGY_PORT.get(), new Item.Properties()));

    /**
     * scanStructure records the position of each logic adapter it finds, and ModBlockEntities
     * binds this block to the ObveroLogicAdapterBlockEntity type.
     */
    public static final RegistryObject<Block> TELEPORTER_LOGIC_ADAPTER = BLOCKS.register("teleporter_logic_adapter",
            () -> new ObveroLogicAdapterBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                    .m_60913_(3.0f, 6.0f)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> TELEPORTER_LOGIC_ADAPTER_ITEM = ITEMS.register("teleporter_logic_adapter",
            () -> new ModBlockItem(TELEPORTER_LOGIC_ADAPTER.get(), new Item.Properties()));

    /**
     * Item-only entry: it has no block and no ModBlockItem wrapper.
     */
    public static final RegistryObject<Item> OBVERO_COORDINATOR = ITEMS.register("obvero_coordinator",
            () -> new ObveroCoordinatorItem(new Item.Properties()));
}
