/*
 * Turns on looping for one named skill. The skill name, a tick count and a loop count are read in
 * turn and written onto the stored Skill. Then func_76185_a is called on the world skills, the
 * sender gets a message, and ServerSkillDataManager.syncAll() runs last.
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

public class LoopCommand extends CommandBase {

    static final String KEY = "btscombat.commands.btsskills.addmodifier.loop.usage";

    @Override
    public String func_71517_b() {
        return "loop";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Three words are required, in the order skill name, ticks, loops; any words after the
        // third are ignored.
        if (args.length < 3) {
            throw new WrongUsageException(KEY);
        }

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        String skillName = args[0];
        Skill skill = worldSkills.get(skillName).orElseThrow(() -> CommandHelper.NO_SUCH_SKILL.apply(skillName));
        // Both numbers are read before any setter runs, so if the lookup or either read throws,
        // the skill is left unchanged. Example: the words fireball 20 3 give ticks 20 and loops 3.
        int ticks = func_180528_a(args[1], 1);
        int loops = func_180528_a(args[2], 1);
        skill.setShouldLoop(true);
        skill.setTicksBetweenLoops(ticks);
        skill.setLoopsBeforeCooldown(loops);
        worldSkills.func_76185_a();
        // The message arguments are in the order loops, skill name, ticks, which is not the order
        // they were typed.
        sender.func_145747_a(new TextComponentTranslation("btscombat.commands.btsskills.addmodifier.loop.success",
                                                          loops, skill.getName(), ticks));
        ServerSkillDataManager.syncAll();
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Only the first word, the skill name, completes from CommandHelper.getWorldSkills(); the
        // tick and loop words use the inherited completion.
        switch (args.length) {
            case 0:
            case 1:
                return func_175762_a(args, CommandHelper.getWorldSkills());
            default:
                return super.func_184883_a(server, sender, args, targetPos);
        }
    }
}
