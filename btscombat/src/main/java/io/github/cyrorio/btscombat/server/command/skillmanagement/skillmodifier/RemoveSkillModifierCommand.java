/*
 * Resets one named skill's modifier settings in one step. Once the name is resolved, the loop,
 * charge, passive, deactivation and ground settings are each written back. Then func_76185_a is
 * called on the world skills, the sender gets a message, and ServerSkillDataManager.syncAll()
 * runs. AddSkillModifierCommand's constructor does not register this class.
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

public class RemoveSkillModifierCommand extends CommandBase {

    static final String KEY = "btscombat.commands.btsskills.removemodifier.usage";

    @Override
    public String func_71517_b() {
        return "removemodifier";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {

        // Only the skill name is needed; any extra words are ignored. An unknown name throws
        // before any setter runs.
        if (args.length < 1) {
            throw new WrongUsageException(KEY);
        }

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        String skillName = args[0];
        Skill skill = worldSkills.get(skillName).orElseThrow(() -> CommandHelper.NO_SUCH_SKILL.apply(skillName));
        // These five setters reverse the settings that LoopCommand, MultiplyCommand,
        // PassiveCommand and RequiresGroundCommand set. Only the loop flag is written here, so the
        // tick and loop counts keep their stored values.
        skill.setShouldLoop(false);
        skill.setMaxCharges(1);
        skill.setPassive(false);
        skill.setDeactivationSkill("");
        skill.setRequiresGround(false);
        worldSkills.func_76185_a();
        sender.func_145747_a(new TextComponentTranslation("btscombat.commands.btsskills.removemodifier.success", skill.getName()));
        ServerSkillDataManager.syncAll();
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Skill names are offered for the first word only; later words use the inherited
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
