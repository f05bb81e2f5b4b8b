/*
 * Boots a fresh world and checks the mod's registrations: blocks, block items, block entity types,
 * menu types, the creative tab's contents, the common config, three packet classes and two command
 * paths.
 */
package com.obvero;

import static net.minecraftforge.registries.ForgeRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import com.obvero.block.*;
import com.obvero.item.*;
import com.obvero.network.*;
import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.host.Host;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class ModLoadTest {
    /**
     * Looks up an id in the obvero namespace and fails, with the path as the message, if nothing
     * is registered under it.
     */
    static <T> T get(IForgeRegistry<T> registry, String path) {
        T value = registry.getValue(new ResourceLocation("obvero", path));
        assertNotNull(value, path);
        return value;
    }

    @Test
    void everythingIsRegisteredUnderItsId() {
        Host host = TestWorld.fresh();
        Set<Item> items = new HashSet<>(Set.of(assertInstanceOf(ObveroCoordinatorItem.class, get(ITEMS, "obvero_coordinator"))));
        // The eight blocks are checked by exact class, so a subclass fails; the core must be a
        // plain Block.
        Map.of("frame", ObveRoCasingBlock.class, "main_unit", TeleporterMainUnitBlock.class, "core", Block.class,
                "access_terminal", TeleporterAccessTerminalBlock.class, "range_extension", ObveRoRangeExpanderBlock.class,
                "capacity_expander", ObveRoCapacityExpanderBlock.class, "energy_port", TeleporterEnergyPortBlock.class,
                "logic_adapter", ObveroLogicAdapterBlock.class).forEach((name, type) -> {
            Block block = get(BLOCKS, "teleporter_" + name);
            assertEquals(type, block.getClass(), name);
            Item item = get(ITEMS, "teleporter_" + name);
            // The item under the same id must be a ModBlockItem, and the asserted call on it must
            // return the very block instance fetched above.
            assertSame(block, assertInstanceOf(ModBlockItem.class, item).m_40614_(), name);
            items.add(item);
        });
        // Block entity types, like the menu types below, are compared by identity against what the
        // registry holds under each id.
        Map.of("access_terminal", ModBlockEntities.TELEPORTER_ACCESS_TERMINAL, "energy_port", ModBlockEntities.TELEPORTER_ENERGY_PORT,
                "logic_adapter", ModBlockEntities.TELEPORTER_LOGIC_ADAPTER)
                .forEach((name, type) -> assertSame(type.get(), get(BLOCK_ENTITY_TYPES, "teleporter_" + name)));
        assertSame(ModMenuTypes.TELEPORTER_ACCESS_TERMINAL.get(), get(MENU_TYPES, "teleporter_access_terminal"));
        assertSame(ModMenuTypes.TELEPORTER_LOGIC_ADAPTER.get(), get(MENU_TYPES, "teleporter_logic_adapter"));
        Set<Item> listed = new HashSet<>();
        get(registry(Registries.f_279569_), "obvero_tab").getDisplayItems().forEach(s -> listed.add(s.m_41720_()));
        // Set equality means the tab lists exactly the coordinator and the eight block items, nine
        // in all, with none missing and none extra.
        assertEquals(items, listed);

        assertTrue(ModLoadingContext.get().getConfigs().stream().anyMatch(c -> c.getSpec() == ObveRoConfig.COMMON_CONFIG));
        for (Class<?> packet : List.of(ServerboundTerminalUpdatePacket.class, LogicAdapterUpdatePacket.class, ClientboundPreviewSyncPacket.class))
            assertTrue(PacketHandler.INSTANCE.isRegistered(packet), packet.getSimpleName());
        // The root must have a TeleportStructure child, and its obvero child must have an undo
        // child.
        var root = host.server().m_129892_().m_82094_().getRoot();
        assertNotNull(root.getChild("TeleportStructure"));
        assertNotNull(root.getChild("obvero").getChild("undo"));
    }
}
