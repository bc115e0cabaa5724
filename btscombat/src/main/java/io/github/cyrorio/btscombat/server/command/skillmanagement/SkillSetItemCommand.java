/*
 * Rebinds an existing skill to the item the player holds in the main hand. The player check,
 * argument check, empty-hand check and skill lookup each throw a CommandException with a
 * translation key, all before setItem, so a failed call leaves the skill unchanged. Success is
 * followed by syncAll and a message naming the skill and the item.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;

public class SkillSetItemCommand extends CommandBase{
    @Override
    public String func_71517_b() {
        return "setitem";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            // Players need bts.skills.management.setitem; other senders use the inherited check.
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.setitem");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_setitem.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Refused for non-players because the new item is taken from the sender's hand.
        if (!(sender instanceof EntityPlayer)) {
            throw new CommandException("bts.commands.generic.requires_player");
        }
        if (args.length < 1) {
            throw new CommandException("bts.commands.skill_setitem.usage");
        }
        String name = args[0];
        EntityPlayer player = (EntityPlayer) sender;
        ItemStack item = player.func_184586_b(EnumHand.MAIN_HAND);
        // An empty main hand is refused, so this command never binds a skill to an empty stack.
        if (item.func_190926_b())
            throw new CommandException("bts.commands.skill_setitem.empty_item");
        Skill skill = WorldSkills.getServerSkills().get(name).orElseThrow(() ->
                new CommandException("bts.commands.skill_setitem.no_such_skill", name));
        skill.setItem(item);
        ServerSkillDataManager.syncAll();
        sender.func_145747_a(new TextComponentTranslation("bts.commands.skill_setitem.success", name, item.func_82833_r()));
    }
}
