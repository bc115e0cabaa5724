/*
 * Deletes a world skill by name through ServerSkillDataManager.removeSkillAndSync, and that call's
 * boolean result decides between the shared no-such-skill error from CommandHelper and a success
 * message. Tab completion offers the world's skill names for the first argument only.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.github.cyrorio.btscombat.server.command.CommandHelper;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class SkillRemoveCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "remove";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            // Players need bts.skills.management.remove; other senders fall back to the inherited
            // check.
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.remove");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return null;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new CommandException("bts.commands.skill_remove.usage");
        }
        // Only the first argument is used; anything after it is ignored.
        String name = args[0];
        // A false return is turned into the no-such-skill error, which CommandHelper's function
        // builds from the name.
        if (!ServerSkillDataManager.removeSkillAndSync(name)) {
            throw CommandHelper.NO_SUCH_SKILL.apply(name);
        }
        sender.func_145747_a(new TextComponentTranslation("bts.commands.skill_remove.success", name));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        // With one argument, the partial word is matched against CommandHelper.getWorldSkills();
        // any other position defers to the inherited completion.
        switch (args.length) {
            case 1:
                return func_175762_a(args, CommandHelper.getWorldSkills());
        }
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
