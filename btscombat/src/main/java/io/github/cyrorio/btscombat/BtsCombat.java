/*
 * Forge mod entry point that wires networking, the GUI handler and client keybinds during
 * pre-initialization, then hands the init and server-starting events to the proxy.
 */
package io.github.cyrorio.btscombat;

import io.github.cyrorio.btscombat.client.Keybinds;
import io.github.cyrorio.btscombat.gui.GuiHandler;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.utils.DistUtils;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = BtsCombat.MODID)
@Mod(modid = BtsCombat.MODID, useMetadata = true)
public class BtsCombat {

    public static final String MODID = "btscombat";
    /**
     * PROXY is assigned during static initialization of this class, so it exists before any of the
     * event handlers below run.
     */
    public static final Proxy PROXY = Proxy.getProxy();
    private static Logger logger;
    private static BtsCombat instance;
    public static final boolean REMAP = false;

    public static Logger getLogger() {
        return logger;
    }

    public static BtsCombat instance() {
        return instance;
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // instance must be assigned before registerGuiHandler, which receives this static field;
        // getLogger and instance() return null until preInit has run.
        instance = this;
        logger = event.getModLog();
        PacketDispatcher.registerPackets();
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new GuiHandler());
        // Keybinds::register is wrapped in a supplier and passed to DistUtils.runForClient.
        DistUtils.runForClient(() -> Keybinds::register);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        PROXY.handleInit();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent evt) {
        PROXY.handleServerStarting(evt);
    }
}
