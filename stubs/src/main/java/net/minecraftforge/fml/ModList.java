// Stand-in for Forge's ModList.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final List<String> modIds = new CopyOnWriteArrayList<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }

    public List<String> getModIds() { return List.copyOf(modIds); }

    /**
     * Forge's ModList has no such method.
     */
    public void addStandInMod(String modId) { if (!modIds.contains(modId)) modIds.add(modId); }
}
