// Stand-in for Minecraft's Level: blocks, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether"), f_46430_ = key("the_end");

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    private static ResourceKey<Level> key(String name) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)); }

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public MinecraftServer m_142572_() { return server; }

    /**
     * Every position counts as loaded, where Minecraft checks bounds and whether the chunk is
     * present.
     */
    public boolean m_46749_(BlockPos pos) { return true; }

    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = states.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Only flag bit 1, which triggers neighbour updates, has any effect, where Minecraft also uses
     * bit 2 to send the change to clients.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        pos = new BlockPos(pos);
        if (state.m_60795_()) states.remove(pos); else states.put(pos, state);
        BlockEntity oldBe = blockEntities.remove(pos);
        tickers.remove(pos);
        if (oldBe != null) oldBe.m_7651_();
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.m_142194_(pos, state);
            if (be != null) addBlockEntity(be, entityBlock, state);
        }
        if ((flags & 1) != 0) m_46672_(pos, state.m_60734_());
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addBlockEntity(BlockEntity be, EntityBlock entityBlock, BlockState state) {
        be.m_142339_(this);
        blockEntities.put(be.m_58899_(), be);
        BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (BlockEntityType) be.m_58903_());
        if (ticker != null) tickers.put(be.m_58899_(), ticker);
        be.onLoad();
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    public void m_46672_(BlockPos pos, Block changed) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState s = m_8055_(n);
            s.m_60734_().m_6861_(s, this, n, changed, pos, false);
        }
    }

    /**
     * Checks only the signal each neighbour block gives itself, not power passed through solid
     * blocks as Minecraft does.
     */
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState s = m_8055_(n);
            if (s.m_60734_().m_6378_(s, this, n, d) > 0) return true;
        }
        return false;
    }

    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && !be.m_58901_() && tickers.get(e.getKey()) == e.getValue()) {
                e.getValue().m_155252_(this, e.getKey(), m_8055_(e.getKey()), be);
            }
        }
    }

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box)) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }
}
