/*
 * Wipes a player's skills and skill hotbar and reports how many skills were held. After the
 * permission gate on bts.skills.management.player.clear for player senders, func_184881_a maps
 * args[0] to a UUID with PlayerUtils and fetches that player's PlayerSkills. It counts
 * getAvailableSkills, then calls clear and clearHotbar and syncs the player. Finally it sends the
 * sender a translated success message with the count and the name.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.PlayerUtils;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

public class PlayerClearCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "playerclear";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.player.clear");
        }
        return super.func_184882_a(server, sender);
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_playerclear.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Only args[0] is read; any further arguments are ignored.
        if (args.length < 1) {
            throw new CommandException("bts.commands.skill_playerclear.usage");
        }

        String player = args[0];
        UUID playerUUID = PlayerUtils.getUuid(server, player).orElseThrow(() ->
                new CommandException("bts.commands.skill_playerclear.player_does_not_exist", player));

        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(playerUUID);
        // The count is read before clear runs, so the message reflects the skills held at the
        // start. A player with five skills yields 5.
        int skillCount = playerSkills.getAvailableSkills().size();

        playerSkills.clear();
        // The hotbar is cleared with its own call after clear, not left to clear alone.
        playerSkills.clearHotbar();

        // The sync runs after both clears, so it sees the final emptied state.
        ServerSkillDataManager.syncPlayer(playerUUID);

        sender.func_145747_a(new TextComponentTranslation(
                "bts.commands.skill_playerclear.success", skillCount, player));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        // The switch has only case 1, which returns player names for the first argument; every
        // other argument count gets the base class behaviour.
        switch (args.length) {
            case 1:
                return func_71530_a(args, server.func_71213_z());
        }
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
