/*
 * Shared helpers for the skill commands: factories that build a CommandException from a message
 * key with or without one argument, and a list of the current world skill names.
 */
package io.github.cyrorio.btscombat.server.command;

import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.command.CommandException;

public class CommandHelper {
    static final Function<String, CommandException> createException = message -> new CommandException(message);
    static final BiFunction<String, String, CommandException> createExceptionTwo = (message, arg) -> new CommandException(message, arg);
    /**
     * Builds the unknown-skill error with the missing name as its message argument.
     */
    public static final Function<String, CommandException> NO_SUCH_SKILL =
            s -> createExceptionTwo.apply("bts.commands.skill_remove.unknown_skill", s);

    /**
     * Names come in the iteration order of the world skills' values().
     */
    public static List<String> getWorldSkills() {
        return WorldSkills.getServerSkills().values().stream().map(Skill::getName).collect(Collectors.toList());
    }
}
