// Stand-in for Minecraft's ClientLevel: the client's view of the level the host's player is in.
package net.minecraft.client.multiplayer;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Every read goes straight to the level the supplier returns, unlike Minecraft's ClientLevel,
 * which keeps its own chunks filled from server packets.
 */
public class ClientLevel extends Level {
    private final Supplier<Level> source;
    private final Map<BlockPos, BlockEntity[]> copies = new HashMap<>();
    private Level copiesOf;

    public ClientLevel(Supplier<Level> source) {
        super(null, Level.f_46428_, true);
        this.source = source;
    }

    @Override public ResourceKey<Level> m_46472_() { return source.get().m_46472_(); }
    @Override public BlockState m_8055_(BlockPos pos) { return source.get().m_8055_(pos); }
    @Override public boolean m_276867_(BlockPos pos) { return source.get().m_276867_(pos); }
    @Override public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return source.get().m_45976_(type, box); }
    @Override public List<? extends Player> m_6907_() { return source.get().m_6907_(); }

    /**
     * The copy is rebuilt from the server block entity's update tag and reused until that server
     * object changes, whereas Minecraft's client receives its block entities over the network.
     */
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        Level level = source.get();
        if (level != copiesOf) {
            copies.clear();
            copiesOf = level;
        }
        BlockEntity serverBe = level.m_7702_(pos);
        if (serverBe == null) {
            copies.remove(pos);
            return null;
        }
        BlockEntity[] entry = copies.get(pos);
        if (entry != null && entry[0] == serverBe) return entry[1];
        BlockEntity copy = BlockEntity.m_155241_(serverBe.m_58899_(), serverBe.m_58900_(), serverBe.m_5995_());
        if (copy != null) {
            copy.m_142339_(this);
            copies.put(serverBe.m_58899_(), new BlockEntity[] { serverBe, copy });
        }
        return copy;
    }

    public void clearCopies() { copies.clear(); }
}
