/*
 * Sets the ground requirement on one named skill. The skill named by the first word is found in
 * the server's WorldSkills and setRequiresGround(true) is called. Then func_76185_a is called on
 * the world skills, the sender gets a message, and ServerSkillDataManager.syncAll() runs last.
 * AddSkillModifierCommand registers it as a subcommand.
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

public class RequiresGroundCommand extends CommandBase {
    static final String KEY = "btscombat.commands.btsskills.addmodifier.onground.usage";

    @Override
    public String func_71517_b() {
        return "onground";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Only the skill name is read, and any further words are ignored. An unknown name throws
        // CommandHelper.NO_SUCH_SKILL before the flag is set.
        if (args.length < 1) {
            throw new WrongUsageException(KEY);
        }

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        String skillName = args[0];
        Skill skill = worldSkills.get(skillName).orElseThrow(() -> CommandHelper.NO_SUCH_SKILL.apply(skillName));
        skill.setRequiresGround(true);
        worldSkills.func_76185_a();
        // The message uses args[0] as it was typed, rather than skill.getName().
        sender.func_145747_a(
                new TextComponentTranslation("btscombat.commands.btsskills.addmodifier.onground.success", skillName));
        // The sync runs after the setter and func_76185_a, so it runs with the new flag already in
        // place.
        ServerSkillDataManager.syncAll();
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {
        // Completion covers only the first word; any later word uses the inherited completion.
        switch (args.length) {
            case 0:
            case 1:
                return func_175762_a(args, CommandHelper.getWorldSkills());
            default:
                return super.func_184883_a(server, sender, args, targetPos);
        }
    }
}
