/*
 * Marks one skill passive and links it to a second skill by name. Both names are resolved against
 * the server's WorldSkills first. Then setPassive(true) and setDeactivationSkill store the link,
 * func_76185_a is called on the world skills, the sender gets a message, and
 * ServerSkillDataManager.syncAll() runs.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement.skillmodifier;

import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.github.cyrorio.btscombat.server.command.CommandHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class PassiveCommand extends CommandBase {

    /**
     * The usage key and the string returned below both say stayactive rather than passive.
     */
    static final String KEY = "btscombat.commands.btsskills.addmodifier.stayactive.usage";

    @Override
    public String func_71517_b() {
        return "stayactive";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) {
            throw new WrongUsageException(KEY);
        }

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        String skillName = args[0];
        String deactivationSkillName = args[1];
        Skill skill = worldSkills.get(skillName).orElseThrow(() -> CommandHelper.NO_SUCH_SKILL.apply(skillName));
        // This second lookup only checks that the deactivation skill exists. Both lookups finish
        // before any setter runs, so if either name is unknown, CommandHelper.NO_SUCH_SKILL is
        // thrown and nothing is changed.
        Skill deactivationSkill = worldSkills.get(deactivationSkillName).orElseThrow(() -> CommandHelper.NO_SUCH_SKILL.apply(deactivationSkillName));
        skill.setPassive(true);
        // The stored link is the name as typed in args[1], not deactivationSkill.getName().
        skill.setDeactivationSkill(deactivationSkillName);
        worldSkills.func_76185_a();
        sender.func_145747_a(new TextComponentTranslation("btscombat.commands.btsskills.addmodifier.stayactive.success",
                                                          skillName, deactivationSkill.getName()));
        ServerSkillDataManager.syncAll();
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Both the first and the second word complete from the skill list, because each one is a
        // skill name; for example, two typed words give a length of 2, which lands here.
        switch (args.length) {
            case 0:
            case 1:
            case 2:
                return func_175762_a(args, CommandHelper.getWorldSkills());
            default:
                return super.func_184883_a(server, sender, args, targetPos);
        }
    }
}
