/*
 * Sets one cooldown value on the server's WorldSkills and then calls
 * ServerSkillDataManager.syncAll. The value lives on the shared WorldSkills rather than in any one
 * player's data. Player senders need bts.skills.management.maincooldown; other senders fall back
 * to the base class check.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class SetOverallCooldownCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "maincooldown";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.maincooldown");
        }
        return super.func_184882_a(server, sender);
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.setcooldown.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        if (args.length < 1) {
            throw new CommandException("bts.commands.setcooldown.usage");
        }

        // The text in args[0] is passed to func_180528_a with 0 as the second argument.
        int cooldown = func_180528_a(args[0], 0);

        WorldSkills.getServerSkills().setCooldown(cooldown);

        // syncAll is used instead of syncPlayer because the changed value sits on the shared
        // WorldSkills rather than on one player's data.
        ServerSkillDataManager.syncAll();

        // The message echoes the parsed integer, not the raw argument text.
        sender.func_145747_a(new TextComponentTranslation("bts.commands.setcooldown.success", cooldown));
    }
}
