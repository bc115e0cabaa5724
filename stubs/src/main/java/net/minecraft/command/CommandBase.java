// Stand-in for Minecraft's CommandBase: operator level 4 by default, the argument parsers and the
// completion helpers that the mod's commands call.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {

    public int func_82362_a() {
        return 4;
    }

    @Override
    public List<String> func_71514_a() {
        return Collections.emptyList();
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    /**
     * Throws a plain CommandException, where Minecraft throws its NumberInvalidException subclass
     * with the same key.
     */
    public static int func_175755_a(String input) throws CommandException {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            throw new CommandException("commands.generic.num.invalid", input);
        }
    }

    public static int func_180528_a(String input, int min) throws CommandException {
        int value = func_175755_a(input);
        if (value < min) {
            throw new CommandException("commands.generic.num.tooSmall", value, min);
        }
        return value;
    }

    public static boolean func_180527_d(String input) throws CommandException {
        if (input.equals("true") || input.equals("1")) {
            return true;
        }
        if (input.equals("false") || input.equals("0")) {
            return false;
        }
        throw new CommandException("commands.generic.boolean.invalid", input);
    }

    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws CommandException {
        if (sender instanceof EntityPlayerMP) {
            return (EntityPlayerMP) sender;
        }
        throw new CommandException("commands.generic.player.unspecified");
    }

    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws CommandException {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(target);
        if (player == null) {
            throw new CommandException("commands.generic.player.notFound", target);
        }
        return player;
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) {
        return func_175762_a(args, Arrays.asList(possibilities));
    }

    /**
     * Compares only the full string, whereas Minecraft also matches a ResourceLocation by its path
     * alone.
     */
    public static List<String> func_175762_a(String[] args, Collection<?> possibilities) {
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        List<String> matching = new ArrayList<>();
        for (Object possibility : possibilities) {
            String name = String.valueOf(possibility);
            if (name.toLowerCase().startsWith(last)) {
                matching.add(name);
            }
        }
        return matching;
    }

    @Override
    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }
}
