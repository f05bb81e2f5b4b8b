// Stand-in for Forge's ModList (Forge cannot be had here): the ids of the mods the host loaded.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<String> modIds = new CopyOnWriteArrayList<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }

    /** Stand-in: the loaded mod ids. */
    public List<String> getModIds() { return List.copyOf(modIds); }

    /** Stand-in: the host adds each mod it finds (a test may add a pretend one). */
    public void addStandInMod(String modId) { if (!modIds.contains(modId)) modIds.add(modId); }
}
