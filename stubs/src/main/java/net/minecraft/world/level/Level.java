// Stand-in for Minecraft's Level (the real game cannot be had here): blocks, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));

    /** isClientSide */
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    @Nullable
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    /** A new, empty level (all air). */
    protected Level(@Nullable MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide) {
        this.server = server;
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** getServer */
    @Nullable
    public MinecraftServer m_142572_() { return server; }

    /** isLoaded */
    public boolean m_46749_(BlockPos pos) { return true; }

    /** mayInteract */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = states.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** setBlock: flags & 1 tells the neighbours. Returns whether anything changed. */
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

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    /** updateNeighborsAt: each of the six neighbours' neighborChanged */
    public void m_46672_(BlockPos pos, Block changed) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState s = m_8055_(n);
            s.m_60734_().m_6861_(s, this, n, changed, pos, false);
        }
    }

    /** hasNeighborSignal: any neighbour's getSignal above 0 */
    public boolean m_276867_(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState s = m_8055_(n);
            if (s.m_60734_().m_6378_(s, this, n, d) > 0) return true;
        }
        return false;
    }

    /** Stand-in only: runs each block entity's ticker once (the server calls it once per tick). */
    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null && !be.m_58901_() && tickers.get(e.getKey()) == e.getValue()) {
                e.getValue().m_155252_(this, e.getKey(), m_8055_(e.getKey()), be);
            }
        }
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** Stand-in only: takes an entity out of this level's list (discard, change of level). */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** getEntitiesOfClass: entities of the class whose box meets the given box */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box)) out.add(type.cast(e));
        }
        return out;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p) out.add(p);
        return out;
    }
}
