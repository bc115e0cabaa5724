/*
 * Server-side form of the available-skills inventory that keeps the one player connection it was
 * opened for, while the base class takes the world and player skill data.
 */
package io.github.cyrorio.btscombat.server.gui;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.AvailableSkillsInventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class AvailableSkillsServerInventory extends AvailableSkillsInventory {
    private final EntityPlayerMP watchingPlayer;

    public AvailableSkillsServerInventory(EntityPlayerMP watchingPlayer, WorldSkills worldSkills, PlayerSkills skills) {
        super(worldSkills,skills);
        this.watchingPlayer = watchingPlayer;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Compares by reference, so only the exact player object given to the constructor passes;
        // any other player object gives false.
        return player == watchingPlayer;
    }

}
