// Stand-in for Forge's CommandTreeBase: a command whose first argument names one of its parts,
// each of which checks its own permission.
package net.minecraftforge.server.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandTreeBase extends CommandBase {
    private final Map<String, ICommand> commands = new TreeMap<>();

    public void addSubcommand(ICommand command) {
        // Only the name is a key here; Forge's tree also maps each alias.
        commands.put(command.func_71517_b(), command);
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        ICommand command = args.length < 1 ? null : commands.get(args[0]);
        if (command == null) {
            // An unknown name gives the usage here; Forge reports it as
            // commands.tree_base.invalid_cmd.
            throw new WrongUsageException(func_71518_a(sender));
        }
        if (!command.func_184882_a(server, sender)) {
            throw new CommandException("commands.generic.permission");
        }
        command.func_184881_a(server, sender, Arrays.copyOfRange(args, 1, args.length));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        if (args.length == 1) {
            return func_175762_a(args, commands.keySet());
        }
        ICommand command = args.length < 1 ? null : commands.get(args[0]);
        if (command == null) {
            return Collections.emptyList();
        }
        return command.func_184883_a(server, sender, Arrays.copyOfRange(args, 1, args.length), pos);
    }
}
