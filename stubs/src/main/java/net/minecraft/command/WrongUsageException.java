// Stand-in for Minecraft's WrongUsageException: a CommandException carrying a usage key.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... replacements) {
        super(message, replacements);
    }
}
