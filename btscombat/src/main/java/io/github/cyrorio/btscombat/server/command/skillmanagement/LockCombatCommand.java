/*
 * Sets or clears the combat lock flag on a player's skill data. func_184882_a checks player
 * senders against the node bts.skills.management.combat.lock and leaves other senders to the base
 * class check. func_184881_a resolves the name in args[0] to a UUID through PlayerUtils and reads
 * args[1] with func_180527_d. It stores that value with lockCombat and then calls syncPlayer for
 * the same UUID.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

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

public class LockCombatCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "lockcombat";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Player senders are checked against this command's permission node; console and other
        // senders get super's answer.
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.combat.lock");
        }
        return super.func_184882_a(server, sender);
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.lockcombat.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // A plain CommandException carrying the usage key is thrown when either the player or the
        // flag argument is missing.
        if (args.length < 2) {
            throw new CommandException("bts.commands.lockcombat.usage");
        }

        String player = args[0];
        // The player is resolved to a UUID through PlayerUtils.getUuid. An empty result becomes
        // the player_does_not_exist error, which carries the name as typed.
        UUID playerUUID = PlayerUtils.getUuid(server, player).orElseThrow(() ->
                new CommandException("bts.commands.lockcombat.player_does_not_exist", player));

        boolean lock = CommandBase.func_180527_d(args[1]);

        ServerSkillDataManager.getPlayerSkills(playerUUID).lockCombat(lock);
        // The sync runs after lockCombat, so it sees the new flag.
        ServerSkillDataManager.syncPlayer(playerUUID);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        switch (args.length) {
            case 1: return func_71530_a(args, server.func_71213_z());
            // The second argument is offered only the literals true and false.
            case 2: return func_71530_a(args, new String[]{"true", "false"});

            default:
                return super.func_184883_a(server, sender, args, targetPos);
        }
    }
}
