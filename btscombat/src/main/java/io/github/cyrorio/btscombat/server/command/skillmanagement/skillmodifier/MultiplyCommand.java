/*
 * Sets how many charges one named skill holds. The skill is looked up by the first word, and the
 * count from the second word is passed to setMaxCharges. Then func_76185_a is called on the world
 * skills, the sender gets a message, and ServerSkillDataManager.syncAll() runs.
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

public class MultiplyCommand extends CommandBase {

    static final String KEY = "btscombat.commands.btsskills.addmodifier.multiply.usage";

    @Override
    public String func_71517_b() {
        return "multiply";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // A skill name and a charge count are required; any words after the second are ignored.
        if (args.length < 2) {
            throw new WrongUsageException(KEY);
        }

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        String skillName = args[0];
        // The lookup and the count read both come before setMaxCharges, so a throw from either one
        // leaves the skill as it was.
        Skill skill = worldSkills.get(skillName).orElseThrow(() -> CommandHelper.NO_SUCH_SKILL.apply(skillName));
        // Unlike LoopCommand, the count is read here by func_175755_a with no second argument.
        int charges = func_175755_a(args[1]);
        skill.setMaxCharges(charges);
        worldSkills.func_76185_a();
        // The message arguments are the sender's func_70005_c_() value and the charge count.
        sender.func_145747_a(new TextComponentTranslation("btscombat.commands.btsskills.addmodifier.multiply.success",
                                                          sender.func_70005_c_(), charges));
        ServerSkillDataManager.syncAll();
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Skill names are offered only for the first word; the count word uses the inherited
        // completion.
        switch (args.length) {
            case 0:
            case 1:
                return func_175762_a(args, CommandHelper.getWorldSkills());
            default:
                return super.func_184883_a(server, sender, args, targetPos);
        }
    }
}
