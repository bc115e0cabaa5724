/*
 * Rewrites both the sender and the text of each command at the start of
 * CommandHandler.executeCommand, leaving the replacement choices to PlayerUtils.
 */
package io.github.cyrorio.btscombat.mixin;

import io.github.cyrorio.btscombat.server.PlayerUtils;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(CommandHandler.class)
public class CommandHandlerMixin {
    /**
     * The argument is picked by its type, ICommandSender; the trailing parameters receive
     * executeCommand's own arguments as context.
     */
    @ModifyVariable(method = "executeCommand", at = @At("HEAD"), argsOnly = true)
    ICommandSender fixCommandSender(ICommandSender original, ICommandSender sender, String rawCommand) {
        return PlayerUtils.replaceCommandSender(original, sender, rawCommand);
    }

    /**
     * Same pattern for the String argument, so the command text is replaced before any of the
     * method body runs.
     */
    @ModifyVariable(method = "executeCommand", at = @At("HEAD"), argsOnly = true)
    String fixCommand(String original, ICommandSender sender, String rawCommand) {
        return PlayerUtils.replaceCommand(original, sender, rawCommand);
    }
}
