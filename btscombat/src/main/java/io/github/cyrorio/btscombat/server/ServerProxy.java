/*
 * Server-side Proxy that routes the mod's lifecycle hooks and requests to the server classes: it
 * registers the commands at server start, registers the permission nodes during init, and forwards
 * GUI and combat-mode requests to ServerGuiHandler and ServerPacketHandler.
 */
package io.github.cyrorio.btscombat.server;

import io.github.cyrorio.btscombat.Proxy;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.server.command.SkillmenuCommand;
import io.github.cyrorio.btscombat.server.command.skillmanagement.SkillManagementCommands;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class ServerProxy extends Proxy {
    @Override
    public void handleServerStarting(FMLServerStartingEvent evt) {
        evt.registerServerCommand(new SkillmenuCommand());
        evt.registerServerCommand(new SkillManagementCommands());
    }

    @Override
    public void handleInit() {
        // The permission nodes are registered here so they exist before any command or GUI check
        // calls hasPermission.
        Permissions.init();
    }

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        return ServerGuiHandler.getServerGuiElement(id, player, world, x, y, z);
    }

    @Override
    public void switchCombatModeRequest(EntityPlayerMP player, boolean enabled) {
        ServerPacketHandler.switchCombatModeRequest(player, enabled);
    }

    @Override
    public WorldSkills getWorldSkills(boolean isServer) {
        return isServer ? WorldSkills.getServerSkills() : Client.getWorldSkills();
    }

}
