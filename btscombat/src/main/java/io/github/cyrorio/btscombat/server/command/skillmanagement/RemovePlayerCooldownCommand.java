/*
 * Implements the removecooldown command. Execution resolves the target player from the first
 * argument, fetches that player's skill data from ServerSkillDataManager, and clears the cooldown
 * of each later argument that names a world skill. Tab completion offers online player names for
 * the first argument and world skill names for the rest.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.github.cyrorio.btscombat.server.command.CommandHelper;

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

/**
 * Clears cooldowns on one or more skills for an online target player.
 */
public class RemovePlayerCooldownCommand extends CommandBase {

    /**
     * Returned as the usage text and used as the message key of WrongUsageException, so both show
     * the same usage.
     */
    static final String KEY = "btscombat.commands.btsskills.removecooldown.usage";

    @Override
    public String func_71517_b() {
        return "removecooldown";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // The player and at least one skill name are required.
        if (args.length < 2) {
            throw new WrongUsageException(KEY);
        }
        // The player is resolved before any skill name is looked up.
        EntityPlayerMP targetPlayer = func_184888_a(server, sender, args[0]);

        // Names are matched against the server's world skill set, so a skill the world doesn't
        // define is never cleared.
        WorldSkills worldSkills = WorldSkills.getServerSkills();
        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(targetPlayer.func_110124_au());

        // Skill names start at index 1. Unknown names are skipped without any error.
        for (int i = 1; i < args.length; i++) {
            String skillName = args[i];
            Optional<Skill> skill = worldSkills.get(skillName);

            if (skill.isPresent()) {
                playerSkills.removeCooldown(skill.get());
            }
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        if (args.length == 1)
            return func_71530_a(args, server.func_71213_z());

        // Every argument after the player completes to skill names.
        if (args.length > 1) {
            return func_175762_a(args, CommandHelper.getWorldSkills());
        }

        // Reached only when args is empty, since one argument and two or more are both handled
        // above.
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
