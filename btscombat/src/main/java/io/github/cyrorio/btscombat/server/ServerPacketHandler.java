/*
 * Handles a player's request to turn combat mode on or off. Without the COMBAT node the request is
 * turned into a switch-off, and in both paths the client is told the state that was actually set.
 */
package io.github.cyrorio.btscombat.server;

import static io.github.cyrorio.btscombat.server.Permissions.COMBAT;
import static io.github.cyrorio.btscombat.server.Permissions.hasPermission;
import static io.github.cyrorio.btscombat.server.ServerSkillDataManager.getPlayerSkills;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.network.S2CSwitchCombatMode;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerPacketHandler {

    public static void switchCombatModeRequest(EntityPlayerMP player, boolean enabled) {
        PlayerSkills playerSkills = getPlayerSkills(player);
        // A player without COMBAT is forced inactive whatever was requested, so a lost permission
        // also ends an active combat mode.
        if (!hasPermission(player, COMBAT)) {
            playerSkills.trySetActive(false);
            PacketDispatcher.sendTo(new S2CSwitchCombatMode(playerSkills.isActive()), player);
            return;
        }
        playerSkills.trySetActive(enabled);
        // The packet carries isActive() instead of enabled, because trySetActive may leave the
        // state unchanged, and the client must match the server.
        PacketDispatcher.sendTo(new S2CSwitchCombatMode(playerSkills.isActive()), player);
    }
}
