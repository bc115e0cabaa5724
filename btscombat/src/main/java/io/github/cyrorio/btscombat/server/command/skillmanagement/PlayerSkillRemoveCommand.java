/*
 * Takes one skill away from one player. After the permission gate on
 * bts.skills.management.player.remove for player senders, func_184881_a requires a player and a
 * skill name. It resolves the player to a UUID through PlayerUtils, looks the skill up in
 * WorldSkills.getServerSkills() and refuses if the player does not hold that skill. Each failure
 * throws a CommandException with its own key. On success it calls removeSkill, syncs the player
 * and sends a translated success message. Tab completion is not overridden here, so the base class
 * handles it.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.PlayerUtils;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class PlayerSkillRemoveCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "playerremove";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.player.remove");
        }
        return super.func_184882_a(server, sender);
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_playerremove.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Both the player and the skill name are required.
        if (args.length < 2) {
            throw new CommandException("bts.commands.skill_playerremove.usage");
        }

        String player = args[0];
        String skill = args[1];
        UUID playerUUID = PlayerUtils.getUuid(server, player).orElseThrow(() ->
                new CommandException("bts.commands.skill_playerremove.player_does_not_exist", player));

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        Optional<Skill> skillObj = worldSkills.get(skill);

        // The skill must exist in the world's skill set. A name unknown there fails here, before
        // the player's own skills are checked.
        if (!skillObj.isPresent()) {
            throw new CommandException("bts.commands.skill_playerremove.skill_does_not_exist", skill);
        }

        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(playerUUID);

        // A skill the player does not hold is reported as an error rather than passed to
        // removeSkill.
        if (!playerSkills.hasSkill(skillObj.get())) {
            throw new CommandException("bts.commands.skill_playerremove.player_does_not_have_this_skill", player, skill);
        }

        playerSkills.removeSkill(skillObj.get());

        // The sync follows removeSkill, so it sees the reduced skill set.
        ServerSkillDataManager.syncPlayer(playerUUID);

        sender.func_145747_a(new TextComponentTranslation(
                "bts.commands.skill_playerremove.success", skill, player));
    }
}
