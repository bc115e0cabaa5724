package io.github.cyrorio.btscombat;

import io.github.cyrorio.btscombat.server.ServerProxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * Hooks that BtsCombat and the network handlers reach through BtsCombat.PROXY. One proxy serves
 * both sides: getWorldSkills(false) reads the client's copy.
 */
public abstract class Proxy {

    public static Proxy getProxy() {
        return new ServerProxy();
    }

    public abstract void handleServerStarting(FMLServerStartingEvent evt);

    public abstract void handleInit();

    public abstract Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z);

    public abstract void switchCombatModeRequest(EntityPlayerMP player, boolean enabled);

    public abstract WorldSkills getWorldSkills(boolean isServer);
}
