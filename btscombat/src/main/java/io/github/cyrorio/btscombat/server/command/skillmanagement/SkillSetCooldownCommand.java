/*
 * Changes skill cooldowns in one of two forms, chosen by argument count: one argument sets that
 * cooldown on every server skill, and two or more set it on the named skill only. Each change is
 * followed by ServerSkillDataManager.syncAll, and the server WorldSkills object gets a final call
 * once either branch completes. No success message is sent.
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
import net.minecraft.server.MinecraftServer;

public class SkillSetCooldownCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "skillcooldown";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            // Players need bts.skills.management.skillcooldown; others use the inherited check.
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.skillcooldown");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_setcooldown.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new CommandException("bts.commands.skill_setcooldown.usage");
        }
        // For example, "20" sets every skill to 20, while "fireball 20" changes only fireball.
        if (args.length == 1) {
            int cooldown = func_175755_a(args[0]);
            for (Skill skill : WorldSkills.getServerSkills().values()) {
                skill.setCooldown(cooldown);
                ServerSkillDataManager.syncAll();
            }
        } else {
            String name = args[0];
            int cooldown = func_175755_a(args[1]);
            // An unknown name throws here, before any change, so the final call below is skipped
            // as well.
            Skill skill = WorldSkills.getServerSkills().get(name).orElseThrow(() ->
                    new CommandException("bts.commands.skill_setcooldown.no_such_skill", name));
            skill.setCooldown(cooldown);
            ServerSkillDataManager.syncAll();
        }
        WorldSkills.getServerSkills().func_76185_a();
    }
}
