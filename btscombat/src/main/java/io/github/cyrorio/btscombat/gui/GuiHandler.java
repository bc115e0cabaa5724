/*
 * Maps GUI ids to skill selector screens. On the client, id 0 opens the local player's skills,
 * while ids 1 and 2 both open the other player's skills and hotbar. Each client menu is built with
 * isServer false. The server-side element is left entirely to the proxy.
 */
package io.github.cyrorio.btscombat.gui;

import io.github.cyrorio.btscombat.BtsCombat;
import io.github.cyrorio.btscombat.client.Client;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

public class GuiHandler implements IGuiHandler {
    public static final int SKILL_SELECTOR = 0;
    public static final int SKILL_SELECTOR_OTHER_PLAYER = 1;
    public static final int GLOBAL_SKILL_EDITOR = 2;

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        // The local player's selector reads its inventories and skills from Client's state for
        // this player.
        if (ID == SKILL_SELECTOR) {
            return new SkillSelectorScreen(new AbstractSkillSelectorMenu(player,
                    Client.getSkillsInventory(),
                    Client.getHotbarInventory(),
                    false),
                    Client.getPlayerSkills());

        }
        // Both ids get an identical screen; the client gives no separate editor for global skills.
        if (ID == SKILL_SELECTOR_OTHER_PLAYER
                || ID == GLOBAL_SKILL_EDITOR) {
            return new SkillSelectorScreen(new AbstractSkillSelectorMenu(player,
                    Client.getOtherPlayerSkillsInventory(),
                    Client.getOtherPlayerHotbarInventory(),
                    false),
                    Client.getOtherPlayerSkills());
        }
        // Any other id opens no client screen.
        return null;
    }

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        return BtsCombat.PROXY.getServerGuiElement(ID, player, world, x, y, z);
    }
}
