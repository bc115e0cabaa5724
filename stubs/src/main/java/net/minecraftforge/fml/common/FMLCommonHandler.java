// Stand-in for FML's FMLCommonHandler. The physical side is CLIENT when the host has the local
// client; the effective side follows the work the host is doing (server or client).
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private Side side = Side.SERVER;
    private Side effectiveSide = Side.SERVER;
    private MinecraftServer server;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public Side getSide() {
        return side;
    }

    public Side getEffectiveSide() {
        return effectiveSide;
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }

    public void setSide(Side side) {
        this.side = side;
    }

    /**
     * Returns the side that was effective before, for the caller to restore.
     */
    public Side setEffectiveSide(Side effectiveSide) {
        Side before = this.effectiveSide;
        this.effectiveSide = effectiveSide;
        return before;
    }

    public void setMinecraftServerInstance(MinecraftServer server) {
        this.server = server;
    }
}
