// Stand-in host: boots the mods on the classpath, a server with one player, and a client.
package net.minecraftforge.host;

import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public final class Host {
    private static final String[] STAND_IN_PACKAGES = { "net/minecraft/", "net/minecraftforge/", "com/mojang/", "com/teleportapi/" };
    private static Host instance;

    static {
        // The mod logs through log4j-api too; without log4j-core its own simple logger prints it.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
            ? Thread.currentThread().getContextClassLoader() : Host.class.getClassLoader();
    private final Map<String, EventBus> modBuses = new LinkedHashMap<>();
    private MinecraftServer server;
    private ServerPlayer player;
    private Minecraft minecraft;

    public static synchronized Host boot() {
        if (instance == null) {
            instance = new Host();
            try {
                instance.start();
            } catch (Exception e) {
                instance = null;
                throw new IllegalStateException("the stand-in host failed to boot", e);
            }
        }
        return instance;
    }

    public static ServerPlayer currentPlayer() { return instance == null ? null : instance.player; }

    private void start() throws Exception {
        net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(); // registers the vanilla blocks first
        Map<String, List<Class<?>>> subscribers = new LinkedHashMap<>();
        Map<String, List<Class<?>>> modClasses = findMods(subscribers);
        for (String modId : modClasses.keySet()) {
            ModList.get().addStandInMod(modId);
            for (URL url : Collections.list(loader.getResources("assets/" + modId + "/lang/en_us.json"))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Map<String, String> map = new LinkedHashMap<>();
                    new Gson().fromJson(r, Map.class).forEach((k, v) -> map.put(String.valueOf(k), String.valueOf(v)));
                    net.minecraft.locale.Language.addTranslations(map);
                }
            }
        }
        for (var e : modClasses.entrySet()) constructMod(e.getKey(), e.getValue(), subscribers.get(e.getKey()));
        ModLoadingContext.get().setActiveModId("minecraft");
        // Posts one RegisterEvent per registry, only on mod buses, in the order registries were
        // first made: block, item, block_entity_type, menu, then any asked for by key.
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) postToMods(() -> new RegisterEvent(registry));
        // Every recorded config, server ones included, loads from this one folder at boot, where
        // Forge loads server configs per world when a server starts.
        reloadConfigs(Paths.get("config"), false);
        // Each setup event reaches the mod buses one after another on this thread, where Forge
        // dispatches these events to mods in parallel.
        postToMods(FMLCommonSetupEvent::new);
        postToMods(FMLClientSetupEvent::new);
        startServer();
        ClientLevel clientLevel = new ClientLevel(() -> player.m_9236_());
        minecraft = Minecraft.create(clientLevel, new LocalPlayer(clientLevel, "Player"));
        syncLocalPlayer();
    }

    private void postToMods(java.util.function.Supplier<Event> event) {
        for (EventBus bus : modBuses.values()) bus.post(event.get());
    }

    private void startServer() {
        server = new MinecraftServer();
        player = new ServerPlayer(server, server.m_129783_(), "Player"); // an operator at 0.5, 64, 0.5
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
    }

    private Map<String, List<Class<?>>> findMods(Map<String, List<Class<?>>> subscribers) throws Exception {
        Map<String, List<Class<?>>> mods = new LinkedHashMap<>();
        for (URL url : new LinkedHashSet<>(Collections.list(loader.getResources("META-INF/mods.toml")))) {
            List<String> ids = new ArrayList<>();
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                if (new TomlParser().parse(r).get("mods") instanceof List<?> list)
                    for (Object o : list) if (o instanceof Config c && c.get("modId") instanceof String id) ids.add(id);
            }
            if (ids.isEmpty()) continue;
            for (String id : ids) {
                mods.putIfAbsent(id, new ArrayList<>());
                subscribers.putIfAbsent(id, new ArrayList<>());
            }
            for (String name : listClasses(url)) {
                Class<?> c;
                try {
                    c = Class.forName(name, false, loader);
                } catch (Throwable t) {
                    continue;
                }
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mods.containsKey(mod.value())) mods.get(mod.value()).add(c);
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub != null) subscribers.getOrDefault(sub.modid().isEmpty() ? ids.get(0) : sub.modid(), new ArrayList<>()).add(c);
            }
        }
        return mods;
    }

    private static List<String> listClasses(URL modsToml) throws Exception {
        List<String> files = new ArrayList<>();
        if ("jar".equals(modsToml.getProtocol())) {
            JarURLConnection conn = (JarURLConnection) modsToml.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = conn.getJarFile()) {
                jar.stream().forEach(e -> files.add(e.getName()));
            }
        } else {
            Path root = Paths.get(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                walk.forEach(p -> files.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        return files.stream().filter(f -> f.endsWith(".class") && !f.endsWith("-info.class")
                && Stream.of(STAND_IN_PACKAGES).noneMatch(f::startsWith))
                .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().toList();
    }

    private void constructMod(String modId, List<Class<?>> classes, List<Class<?>> subscribers) throws Exception {
        EventBus bus = new EventBus(modId);
        modBuses.put(modId, bus);
        ModLoadingContext.get().setActiveModId(modId);
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(bus);
        FMLJavaModLoadingContext.setCurrent(context);
        for (Class<?> c : classes) {
            Constructor<?> ctor = Stream.of(c.getDeclaredConstructors()).filter(k -> k.getParameterCount() == 1
                    && k.getParameterTypes()[0] == FMLJavaModLoadingContext.class).findFirst().orElse(null);
            if (ctor == null) ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            if (ctor.getParameterCount() == 1) ctor.newInstance(context); else ctor.newInstance();
        }
        for (Class<?> c : subscribers) { // the host is client and server: any Dist matches
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub.value().length == 0) continue;
            Class.forName(c.getName(), true, loader);
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    private void reloadConfigs(Path folder, boolean reloading) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.getSpec().load(folder.resolve(config.getFileName()));
            EventBus bus = modBuses.get(config.getModId());
            if (bus != null) bus.post(reloading ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    private void syncLocalPlayer() { minecraft.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_()); }

    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return player; }
    public Minecraft minecraft() { return minecraft; }
    public LocalPlayer localPlayer() { return minecraft.f_91074_; }
    public ClientLevel clientLevel() { return minecraft.f_91073_; }
    public Screen screen() { return minecraft.f_91080_; }
    public AbstractContainerMenu serverMenu() { return player.f_36096_; }
    public AbstractContainerMenu clientMenu() { return minecraft.f_91074_.f_36096_; }
    public IEventBus modBus(String modId) { return modBuses.get(modId); }

    public void closeScreen() {
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7379_();
        minecraft.closeContainer();
    }

    /**
     * Only the server ticks here; the client side just copies the player's position and ticks the
     * open screen.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            syncLocalPlayer();
            if (minecraft.f_91080_ != null) minecraft.f_91080_.m_86600_();
        }
    }

    public List<String> runCommand(String line) {
        int before = player.getReceivedMessages().size();
        server.m_129892_().m_230957_(player.m_20203_(), line.trim()); // that drops a leading '/'
        List<Component> all = player.getReceivedMessages();
        return all.subList(Math.min(before, all.size()), all.size()).stream().map(Component::getString).toList();
    }

    public Camera renderFrame() {
        clearDrawn();
        syncLocalPlayer();
        Camera camera = new Camera(new Vec3(player.m_20185_(), player.m_20186_() + 1.62, player.m_20189_()));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), camera));
        return camera;
    }

    public GuiGraphics renderScreen(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(g, mouseX, mouseY, 0f);
        return g;
    }

    public void reset() {
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7861_();
        minecraft.f_91080_ = null;
        minecraft.f_91074_.f_36096_ = null;
        startServer();
        minecraft.f_91073_.clearCopies();
        syncLocalPlayer();
        clearDrawn();
    }

    private void clearDrawn() {
        LevelRenderer.clearDrawn();
        minecraft.m_91289_().clearDrawn();
    }

    public void reloadConfig(Path folder) { reloadConfigs(folder, true); }
}
