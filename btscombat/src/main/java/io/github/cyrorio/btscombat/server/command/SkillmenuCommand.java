/*
 * Server command /skillmenu opens the skill selector GUI for the sender. With a player name as its
 * first argument, it opens that player's menu through ServerGuiHandler instead. Two permission
 * nodes control it: holding either one makes the command usable, and execution then checks the
 * self node for the no-argument form and the others node for the named form. Tab completion offers
 * names only for the first argument.
 */
package io.github.cyrorio.btscombat.server.command;

import io.github.cyrorio.btscombat.BtsCombat;
import io.github.cyrorio.btscombat.gui.GuiHandler;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.PlayerUtils;
import io.github.cyrorio.btscombat.server.ServerGuiHandler;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class SkillmenuCommand extends CommandBase {

    public String func_71517_b() {
        return "skillmenu";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Non-player senders fall back to CommandBase's default check.
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.menu.self")
                    || Permissions.hasPermission((EntityPlayer) sender, "bts.skills.menu.others");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    public String func_71518_a(ICommandSender sender) {
        return "/skillmenu";
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // the sender opens the menu, either for themselves or for the named player
        EntityPlayerMP player = func_71521_c(sender);

        final BlockPos pos = player.func_180425_c();

        if (args.length == 0) {
            if (!Permissions.hasPermission(player, "bts.skills.menu.self")) {
                throw new CommandException("commands.generic.permission");
            }
            // The sender's block coordinates are passed as the GUI's x, y and z.
            player.openGui(BtsCombat.instance(),
                    GuiHandler.SKILL_SELECTOR,
                    player.func_130014_f_(),
                    pos.func_177958_n(),
                    pos.func_177956_o(),
                    pos.func_177952_p()
            );
        } else {
            if (!Permissions.hasPermission(player, "bts.skills.menu.others")) {
                throw new CommandException("commands.generic.permission");
            }

            // Only args[0] is read, and any further arguments are ignored. An unknown name fails
            // with its own message key, which carries that name.
            UUID playerUUID = PlayerUtils.getUuid(server, args[0])
                    .orElseThrow(() -> new CommandException("bts.commands.skillmenu.player_does_not_exist", args[0]));
            ServerGuiHandler.openGuiForUuid(player, playerUUID);
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        switch (args.length) {
            case 1:
                // The first argument is completed from the names that func_71213_z returns,
                // matched against what has been typed so far.
                return func_71530_a(args, server.func_71213_z());
            default:
                return super.func_184883_a(server, sender, args, targetPos);
        }
    }
}
