/*
 * Grants one world skill to one player. func_184881_a checks, in order, that two arguments exist,
 * that args[0] maps to a UUID through PlayerUtils, that args[1] names a skill in
 * WorldSkills.getServerSkills(), and that the player does not already hold it. At the first failed
 * check it throws a CommandException with that check's own translation key. Only when every check
 * passes does it call addSkill, then syncPlayer, then send a success message. func_184883_a
 * suggests online player names first, then only the skill names the chosen player does not have
 * yet.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.PlayerUtils;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class PlayerSkillAddCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "playeradd";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.player.add");
        }
        return super.func_184882_a(server, sender);
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_playeradd.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // The player and the skill are both required; if either is missing, the usage key is
        // thrown as a CommandException.
        if (args.length < 2) {
            throw new CommandException("bts.commands.skill_playeradd.usage");
        }

        String player = args[0];
        String skill = args[1];
        UUID playerUUID = PlayerUtils.getUuid(server, player).orElseThrow(() ->
                new CommandException("bts.commands.skill_playeradd.player_does_not_exist", player));

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        Optional<Skill> skillObj = worldSkills.get(skill);

        // The skill lookup comes before any change, so an unknown skill name leaves the player's
        // data untouched.
        if (!skillObj.isPresent()) {
            throw new CommandException("bts.commands.skill_playeradd.skill_does_not_exist", skill);
        }

        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(playerUUID);

        // A skill the player already holds is rejected instead of being passed to addSkill. The
        // error message carries both the player name and the skill name.
        if (playerSkills.hasSkill(skillObj.get())) {
            throw new CommandException("bts.commands.skill_playeradd.player_already_has_skill", player, skill);
        }

        playerSkills.addSkill(skillObj.get());

        // The sync follows addSkill, so it sees the new skill.
        ServerSkillDataManager.syncPlayer(playerUUID);

        sender.func_145747_a(new TextComponentTranslation(
                "bts.commands.skill_playeradd.success", skill, player));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        switch (args.length) {
            case 1:
                return func_71530_a(args, server.func_71213_z());
            // For the second argument, the typed player name is resolved again. If it does not
            // resolve, the code leaves the switch and returns super's result.
            case 2:
                String player = args[0];
                UUID playerUUID = PlayerUtils.getUuid(server, player).orElse(null);
                if (playerUUID != null) {

                    WorldSkills worldSkills = WorldSkills.getServerSkills();
                    PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(playerUUID);

                    // remove player skills from list (to list possible new skills for player)
                    List<Skill> playerDoesntHave = new ArrayList<>(worldSkills.values());
                    // Example: world skills a, b and c with a player holding b leave a and c as
                    // the suggestions.
                    playerDoesntHave.removeAll(playerSkills.getAvailableSkills());

                    // The Skill objects are mapped to their getName strings, because func_175762_a
                    // is given names rather than Skill objects.
                    return func_175762_a(args, playerDoesntHave.stream()
                            .map(Skill::getName)
                            .collect(Collectors.toList()));
                }
        }
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
