/*
 * Builds the addmodifier command tree. The constructor registers LoopCommand, MultiplyCommand,
 * PassiveCommand and RequiresGroundCommand as subcommands, so CommandTreeBase passes the remaining
 * arguments to the matching one, and KEY is reported as its usage text.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement.skillmodifier;

import net.minecraft.command.ICommandSender;
import net.minecraftforge.server.command.CommandTreeBase;

public class AddSkillModifierCommand extends CommandTreeBase {

    static final String KEY = "btscombat.commands.btsskills.addmodifier.usage";

    public AddSkillModifierCommand() {
        addSubcommand(new LoopCommand());
        addSubcommand(new MultiplyCommand());
        addSubcommand(new PassiveCommand());
        addSubcommand(new RequiresGroundCommand());

    }

    @Override
    public String func_71517_b() {
        return "addmodifier";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }
}
