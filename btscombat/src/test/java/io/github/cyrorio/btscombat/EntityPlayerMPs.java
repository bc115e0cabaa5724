package io.github.cyrorio.btscombat;

import io.github.cyrorio.btscombat.server.ServerPacketHandler;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

import standin.Host;

/**
 * Drives a player that has no client the way its client's packets would.
 */
public class EntityPlayerMPs {

    public static EntityPlayerMP online(String name) {
        return Host.server().func_184103_al().func_152612_a(name);
    }

    /**
     * Combat on, the skill in hotbar slot 0, then used once; returns what that printed.
     */
    public static List<String> switchOn(String name, String skill) {
        EntityPlayerMP player = online(name);
        Host.onServer(() -> {
            ServerPacketHandler.switchCombatModeRequest(player, true);
            ServerSkillDataManager.getPlayerSkills(player).replaceHotbarIndex(0, TestHost.skill(skill));
            ServerSkillDataManager.handleUseSkill(player, skill, 0);
        });
        return Host.takeOutput();
    }
}
