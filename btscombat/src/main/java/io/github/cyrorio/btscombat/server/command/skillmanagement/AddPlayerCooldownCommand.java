/*
 * Sets a per-skill cooldown for one target player. func_184881_a needs at least three arguments:
 * it resolves the player from args[0] with func_184888_a and reads a tick count from args[1].
 * Every remaining argument is treated as a skill name and looked up in the server's WorldSkills.
 * Each match is written into that player's PlayerSkills through setSpecificCooldown; names that do
 * not match are skipped without a message. func_184883_a suggests online player names for the
 * first argument and CommandHelper's world skill names from the third argument onward.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.github.cyrorio.btscombat.server.command.CommandHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class AddPlayerCooldownCommand extends CommandBase {

    /**
     * Used both by func_71518_a and by the WrongUsageException, so the usage that is reported and
     * the usage that is thrown share one key.
     */
    static final String KEY = "btscombat.commands.btsskills.addcooldown.usage";

    @Override
    public String func_71517_b() {
        return "addcooldown";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Three arguments means a player, a tick count and at least one skill name. For example,
        // "Steve 40 fireball" passes, while "Steve 40" throws.
        if (args.length < 3) {
            throw new WrongUsageException(KEY);
        }
        EntityPlayerMP targetPlayer = func_184888_a(server, sender, args[0]);
        int ticks = func_180528_a(args[1], 1);
        List<String> skillNames = new ArrayList<>();

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(targetPlayer.func_110124_au());

        // Starting at index 2 skips the player and tick arguments. With the arguments "Steve 40 a
        // b", skills a and b each get 40 ticks, and an unknown name does not stop the names after
        // it.
        for (int i = 2; i < args.length; i++) {
            String skillName = args[i];
            Optional<Skill> skill = worldSkills.get(skillName);

            if (skill.isPresent()) {
                playerSkills.setSpecificCooldown(skill.get(), ticks);
            }
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        if (args.length == 1)
            return func_71530_a(args, server.func_71213_z());

        // The second argument, the tick count, has no suggestion list of its own and falls through
        // to super. Every position from the third on is offered skill names.
        if (args.length > 2) {
            return func_175762_a(args, CommandHelper.getWorldSkills());
        }

        return super.func_184883_a(server, sender, args, targetPos);
    }
}
