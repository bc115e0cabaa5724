// Stand-in host: in place of the game's launcher, FML's loader and the integrated server, it loads
// the mod, runs a server with dimension 0 and at most one client (the local player), ticks them on
// one thread and prints what the player would see. Rendering, the Bukkit server's plugins and the
// applying of mixins are not rebuilt.
package standin;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistry;

public class Host {
    public static final String LOCAL_PLAYER = "Player";
    private static final List<String> output = new ArrayList<>();
    private static final Set<String> domains = new LinkedHashSet<>(Arrays.asList("minecraft"));
    private static final IForgeRegistry<SoundEvent> sounds = new IForgeRegistry<>();
    private static List<String> frame = new ArrayList<>();
    private static List<String> lastFrame = new ArrayList<>();
    private static Object mod;
    private static File gameDir;
    private static boolean client;
    private static MinecraftServer server;
    private static EntityPlayerMP localPlayer;

    /**
     * Loads the mod found at modLocation (a classes directory or a jar) once: config, construction,
     * pre-init, the sound registry and its object holders, init.
     */
    public static void load(File modLocation, File gameDirectory, boolean withClient) throws Exception {
        if (mod != null) {
            throw new IllegalStateException("The mod is loaded once per JVM");
        }
        gameDir = gameDirectory;
        client = withClient;
        FMLCommonHandler.instance().setSide(withClient ? Side.CLIENT : Side.SERVER);
        if (withClient) {
            Minecraft.setInstance(new Minecraft());
        }
        ConfigManager.setConfigDir(new File(gameDir, "config"));
        List<Class<?>> classes = new ArrayList<>();
        for (String name : classNames(modLocation)) {
            classes.add(Class.forName(name, false, Host.class.getClassLoader()));
        }
        // Only one mod is built: with several @Mod classes the last in sorted name order wins,
        // while FML constructs each mod.
        Class<?> modClass = null;
        for (Class<?> clazz : classes) {
            if (clazz.isAnnotationPresent(Mod.class)) {
                modClass = clazz;
                domains.add(clazz.getAnnotation(Mod.class).modid());
            }
            if (clazz.isAnnotationPresent(Config.class)) {
                ConfigManager.register(clazz);
                ConfigManager.sync(clazz.getAnnotation(Config.class).modid(), Config.Type.INSTANCE);
            }
            Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(withClient ? Side.CLIENT : Side.SERVER)) {
                MinecraftForge.EVENT_BUS.register(clazz);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class in " + modLocation);
        }
        mod = modClass.getDeclaredConstructor().newInstance();
        String modId = modClass.getAnnotation(Mod.class).modid();
        fire(new FMLPreInitializationEvent(modId));
        // Only the sound registry event is posted; FML also fires Register events for blocks,
        // items and its other registries.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(SoundEvent.class, sounds));
        for (Class<?> clazz : classes) {
            for (Field field : clazz.getDeclaredFields()) {
                GameRegistry.ObjectHolder holder = field.getAnnotation(GameRegistry.ObjectHolder.class);
                // Only static SoundEvent fields annotated one by one are filled; FML also fills
                // holders of other types and class-level ObjectHolder annotations.
                if (holder != null && Modifier.isStatic(field.getModifiers()) && field.getType() == SoundEvent.class) {
                    Class.forName(clazz.getName(), true, Host.class.getClassLoader());
                    EnumHelper.setFailsafeFieldValue(field, null, sounds.getValue(new ResourceLocation(holder.value())));
                }
            }
        }
        fire(new FMLInitializationEvent());
        print("Loaded " + modId);
    }

    private static List<String> classNames(File location) throws IOException {
        if (location.isDirectory()) {
            Path root = location.toPath();
            try (Stream<Path> files = Files.walk(root)) {
                return files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                        .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.')).sorted()
                        .collect(Collectors.toList());
            }
        }
        try (JarFile jar = new JarFile(location)) {
            return jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().collect(Collectors.toList());
        }
    }

    private static void fire(Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /**
     * Starts the server on gameDir/worldName: dimension 0 is loaded, the server starts, and the
     * local player (when there is a client) joins.
     */
    public static void startServer(String worldName) throws Exception {
        server = new MinecraftServer(gameDir, worldName);
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        onServer(() -> MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(server.func_71218_a(0))));
        Side before = FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        fire(new FMLServerStartingEvent(server));
        FMLCommonHandler.instance().setEffectiveSide(before);
        if (client) {
            Minecraft mc = Minecraft.func_71410_x();
            GameProfile profile = profile(LOCAL_PLAYER);
            mc.field_71441_e = new World(null, null, 0, true);
            mc.field_71439_g = new EntityPlayer(mc.field_71441_e, profile);
            server.func_184103_al().func_152605_a(profile);
            join(LOCAL_PLAYER);
        }
    }

    public static GameProfile profile(String name) {
        UUID offline = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile cached = server.func_152358_ax().func_152655_a(name);
        return cached != null ? cached : new GameProfile(offline, name);
    }

    public static EntityPlayerMP join(String name) {
        GameProfile profile = profile(name);
        EntityPlayerMP player = new EntityPlayerMP(server, server.func_71218_a(0), profile);
        server.func_152358_ax().func_152649_a(profile);
        server.func_184103_al().func_181057_v().add(player);
        if (client && localPlayer == null && name.equals(LOCAL_PLAYER)) {
            localPlayer = player;
        }
        onServer(() -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)));
        return player;
    }

    public static void leave(String name) {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " online");
        }
        onServer(() -> {
            if (player.field_71070_bA != null) {
                player.field_71070_bA.func_75134_a(player);
            }
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            server.func_184103_al().func_181057_v().remove(player);
        });
        if (player == localPlayer) {
            Minecraft mc = Minecraft.func_71410_x();
            onClient(() -> {
                mc.func_147108_a(null);
                MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
            });
            mc.field_71439_g = null;
            mc.field_71441_e = null;
            localPlayer = null;
        }
    }

    /**
     * Every player leaves, then the world's dirty data is saved and the server is gone.
     */
    public static void stopServer() {
        for (EntityPlayerMP player : new ArrayList<>(server.func_184103_al().func_181057_v())) {
            leave(player.func_70005_c_());
        }
        server.func_71218_a(0).saveAllData();
        server = null;
        FMLCommonHandler.instance().setMinecraftServerInstance(null);
    }

    /**
     * One game tick: the client's (where key presses are used), the server's, then one frame.
     */
    public static void tick() {
        // One server tick follows each client tick here; in the game the two tick independently,
        // the server at twenty ticks a second.
        Minecraft mc = Minecraft.func_71410_x();
        boolean withClient = mc != null && mc.field_71441_e != null;
        if (withClient) {
            onClient(() -> {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
                mc.field_71441_e.func_82738_a(mc.field_71441_e.func_82737_E() + 1);
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            });
        }
        onServer(() -> {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            World world = server.func_71218_a(0);
            world.func_82738_a(world.func_82737_E() + 1);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        });
        if (!withClient) {
            return;
        }
        // One frame follows each tick here; the game renders frames at its own rate, several
        // between ticks.
        onClient(() -> {
            frame = new ArrayList<>();
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0));
            if (mc.field_71462_r != null) {
                mc.field_71462_r.func_73863_a(0, 0, 0);
            }
            lastFrame = frame;
        });
    }

    public static void command(String line) {
        onServer(() -> server.func_71187_D().func_71556_a(localPlayer, line));
    }

    public static void console(String line) {
        onServer(() -> server.func_71187_D().func_71556_a(server, line));
    }

    public static List<String> tab(String line) {
        List<String> completions = new ArrayList<>();
        onServer(() -> completions.addAll(server.func_71187_D().func_180524_a(localPlayer, line, null)));
        return completions;
    }

    public static void hold(String item) {
        localPlayer.field_71071_by.setMainHand(new ItemStack(Item.func_111206_d(item), 1));
    }

    public static void setOp(String name, boolean op) {
        if (op) {
            server.func_184103_al().func_152605_a(profile(name));
        } else {
            server.func_184103_al().func_152610_b(profile(name));
        }
    }

    public static void key(String description) {
        KeyBinding binding = KeyBinding.bindings().get(description);
        if (binding == null) {
            throw new IllegalArgumentException("No key binding " + description);
        }
        onClient(() -> KeyBinding.func_74507_a(binding.func_151463_i()));
    }

    public static void openGui(EntityPlayerMP player, Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object container = handler.getServerGuiElement(id, player, world, x, y, z);
        if (container == null) {
            return;
        }
        if (player.field_71070_bA != null) {
            player.field_71070_bA.func_75134_a(player);
        }
        // No window id is given and nothing is sent to the client; FML's openGui numbers the
        // window and sends the client a packet to open it.
        player.field_71070_bA = (Container) container;
        if (player == localPlayer) {
            Minecraft mc = Minecraft.func_71410_x();
            onClient(() -> {
                Object gui = handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z);
                if (gui != null) {
                    mc.func_147108_a((GuiScreen) gui);
                    print("[screen] opened " + gui.getClass().getSimpleName());
                }
            });
        }
    }

    public static GuiContainer openScreen() {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (!(screen instanceof GuiContainer)) {
            throw new IllegalStateException("No container screen is open");
        }
        return (GuiContainer) screen;
    }

    /**
     * A click on a slot of the open screen: the client's container, then the server's, each with
     * its own side's player and cursor.
     */
    public static void click(int slot, boolean right) {
        GuiContainer screen = openScreen();
        Minecraft mc = Minecraft.func_71410_x();
        onClient(() -> screen.field_147002_h.func_184996_a(slot, right ? 1 : 0, ClickType.PICKUP, mc.field_71439_g));
        Container container = localPlayer.field_71070_bA;
        if (container != null) {
            // The server's container is clicked in the same call; in the game the click reaches
            // the server as a packet.
            onServer(() -> container.func_184996_a(slot, right ? 1 : 0, ClickType.PICKUP, localPlayer));
        }
    }

    public static void button(int id) {
        GuiScreen screen = openScreen();
        onClient(() -> {
            try {
                if (!screen.pressButton(id)) {
                    throw new IllegalArgumentException("No button " + id);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static void close() {
        openScreen();
        onClient(() -> Minecraft.func_71410_x().func_147108_a(null));
        print("[screen] closed");
        onServer(() -> {
            if (localPlayer.field_71070_bA != null) {
                localPlayer.field_71070_bA.func_75134_a(localPlayer);
                localPlayer.field_71070_bA = null;
            }
        });
    }

    public static void onServer(Runnable work) {
        on(Side.SERVER, work);
    }

    public static void onClient(Runnable work) {
        on(Side.CLIENT, work);
    }

    /**
     * Runs work as the given side's work: getEffectiveSide() tells that side meanwhile.
     */
    private static void on(Side side, Runnable work) {
        // FML derives the effective side from the current thread; here it is set around each piece
        // of work and restored after.
        Side before = FMLCommonHandler.instance().setEffectiveSide(side);
        try {
            work.run();
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(before);
        }
    }

    public static boolean isLocal(EntityPlayerMP player) {
        return player != null && player == localPlayer;
    }

    public static EntityPlayerMP localServerPlayer() {
        return localPlayer;
    }

    public static MinecraftServer server() {
        return server;
    }

    public static Set<String> resourceDomains() {
        return domains;
    }

    public static void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public static void draw(String entry) {
        frame.add(entry);
    }

    /**
     * What was drawn in the last frame, in drawing order.
     */
    public static List<String> lastFrame() {
        return lastFrame;
    }

    /**
     * Everything printed since the last call.
     */
    public static List<String> takeOutput() {
        List<String> lines = new ArrayList<>(output);
        output.clear();
        return lines;
    }
}
