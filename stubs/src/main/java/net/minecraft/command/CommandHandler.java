// Stand-in for Minecraft's CommandHandler: runs a command line for a sender (CommandEvent first,
// then the permission check) and completes a partly typed line. Errors go back to the sender as
// their translated message.
package net.minecraft.command;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class CommandHandler {
    private final Map<String, ICommand> commands = new TreeMap<>();

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            // An earlier alias keeps its slot, whereas Minecraft lets a later alias replace one
            // that is not a command's own name.
            commands.putIfAbsent(alias, command);
        }
        return command;
    }

    public Map<String, ICommand> func_71555_a() {
        return commands;
    }

    public int func_71556_a(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        // Unlike Minecraft, selectors such as @a are not expanded, so the command runs once with
        // the words as typed.
        String[] words = line.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commands.get(words[0]);
        if (command == null) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        CommandEvent event = new CommandEvent(command, sender, args);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return 0;
        }
        args = event.getParameters();
        try {
            if (!command.func_184882_a(sender.func_184102_h(), sender)) {
                sender.func_145747_a(new TextComponentTranslation("commands.generic.permission"));
                return 0;
            }
            command.func_184881_a(sender.func_184102_h(), sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new TextComponentTranslation("commands.generic.usage",
                    new TextComponentTranslation(e.getMessage(), e.func_74844_a())));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentTranslation(e.getMessage(), e.func_74844_a()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.func_145747_a(new TextComponentTranslation("commands.generic.exception"));
        }
        return 0;
    }

    public List<String> func_180524_a(ICommandSender sender, String input, BlockPos pos) {
        String[] words = input.split(" ", -1);
        // Unlike Minecraft, which checks each command's permission, this skips the check both for
        // names and for arguments.
        if (words.length == 1) {
            return CommandBase.func_175762_a(words, commands.keySet());
        }
        ICommand command = commands.get(words[0]);
        if (command == null) {
            return Collections.emptyList();
        }
        return command.func_184883_a(sender.func_184102_h(), sender, Arrays.copyOfRange(words, 1, words.length), pos);
    }
}
