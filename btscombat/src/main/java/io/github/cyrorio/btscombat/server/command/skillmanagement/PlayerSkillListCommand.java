/*
 * Prints a player's skills to the sender as one header line followed by one line per skill. After
 * the permission gate on bts.skills.management.player.list, func_184881_a resolves args[0] through
 * PlayerUtils and fetches the PlayerSkills. It sends a translated header with the skill count, the
 * typed name and the UUID. It then sends one entry per available skill, giving the skill's name,
 * the func_82833_r text of its item and its cooldown. func_184883_a offers player names for the
 * first argument and, for a second argument, the names of world skills the named player lacks.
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

public class PlayerSkillListCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "playerlist";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.player.list");
        }
        return super.func_184882_a(server, sender);
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_playerlist.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Only the player name is needed; func_184881_a reads nothing past args[0].
        if (args.length < 1) {
            throw new CommandException("bts.commands.skill_playerlist.usage");
        }

        String player = args[0];
        // An unknown name stops the command before any output, with the player_does_not_exist key
        // and the typed name.
        UUID playerUUID = PlayerUtils.getUuid(server, player).orElseThrow(() ->
                new CommandException("bts.commands.skill_playerlist.player_does_not_exist", player));

        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(playerUUID);

        // The header is sent before the entries, and its count comes from the same
        // getAvailableSkills list that the loop walks. A player with two skills gets a header
        // saying 2 and then two entry lines.
        sender.func_145747_a(new TextComponentTranslation(
                "bts.commands.skill_playerlist.available_skills",
                playerSkills.getAvailableSkills().size(), player, playerUUID.toString()));

        // A player with no skills gets only the header line.
        for (Skill availableSkill : playerSkills.getAvailableSkills()) {
            sender.func_145747_a(new TextComponentTranslation(
                    "bts.commands.skill_playerlist.entry",
                    availableSkill.getName(), availableSkill.getItem().func_82833_r(),
                    availableSkill.getCooldown()));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        switch (args.length) {
            case 1:
                return func_71530_a(args, server.func_71213_z());
            // The second-argument suggestions are built the same way as in PlayerSkillAddCommand,
            // from the world skills the named player does not hold. A name that does not resolve
            // falls through to super.
            case 2:
                String player = args[0];
                UUID playerUUID = PlayerUtils.getUuid(server, player).orElse(null);
                if (playerUUID != null) {

                    WorldSkills worldSkills = WorldSkills.getServerSkills();
                    PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(playerUUID);

                    // remove player skills from list (to list possible new skills for player)
                    List<Skill> playerDoesntHave = new ArrayList<>(worldSkills.values());
                    // Example: world skills a, b and c with the player holding a and c leave only
                    // b to suggest.
                    playerDoesntHave.removeAll(playerSkills.getAvailableSkills());

                    return func_175762_a(args, playerDoesntHave.stream()
                            .map(Skill::getName)
                            .collect(Collectors.toList()));
                }
        }
        // This is reached for zero arguments, for three or more, and when the name in the
        // second-argument case does not resolve.
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
