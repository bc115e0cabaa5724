/*
 * Prints every server skill to the sender: first a count line from amount(), then one line per
 * skill with its name, the display name of its item and its cooldown. It takes no arguments and
 * ignores any that are given.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerGuiHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class SkillListCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "list";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Players are checked against bts.skills.management.list; other senders use the inherited
        // check.
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.list");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_list.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        WorldSkills skills = WorldSkills.getServerSkills();

        sender.func_145747_a(new TextComponentTranslation("bts.commands.skill_list.available", skills.amount()));
        for (Skill skill : skills) {
            sender.func_145747_a(new TextComponentTranslation("bts.commands.skill_list.entry", skill
                    .getName(), skill.getItem().func_82833_r(), skill.getCooldown()));
        }
        // Only a networked player can be sent the editor screen, so a non-player sender gets just
        // the text list, while a player gets both the list and the global editor GUI.
        if (sender instanceof EntityPlayerMP) {
            ServerGuiHandler.openGlobalEditorGui((EntityPlayerMP) sender);
        }
    }
}
