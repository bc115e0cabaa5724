/*
 * Groups the skill-management commands under one root named btsskills, and the Forge command tree
 * dispatches each call to a subcommand by its first argument. The constructor registers all
 * sixteen subcommands. Permission is layered: a player needs the bts.skills.management node to use
 * the root, and the subcommands here check narrower nodes under that prefix, such as
 * bts.skills.management.add.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.command.skillmanagement.skillmodifier.AddSkillModifierCommand;
import io.github.cyrorio.btscombat.server.command.skillmanagement.skillmodifier.RemoveSkillModifierCommand;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.command.CommandTreeBase;

public class SkillManagementCommands extends CommandTreeBase {
    public SkillManagementCommands() {
        addSubcommand(new SetOverallCooldownCommand());
        addSubcommand(new SkillAddCommand());
        addSubcommand(new SkillRemoveCommand());
        addSubcommand(new SkillListCommand());
        addSubcommand(new SkillSetItemCommand());
        addSubcommand(new SkillSetCooldownCommand());
        addSubcommand(new PlayerSkillAddCommand());
        addSubcommand(new PlayerSkillRemoveCommand());
        addSubcommand(new PlayerClearCommand());
        addSubcommand(new PlayerSkillListCommand());
        addSubcommand(new LockCombatCommand());
        addSubcommand(new AddSkillModifierCommand());
        addSubcommand(new RemoveSkillModifierCommand());
        addSubcommand(new AddPlayerCooldownCommand());
        addSubcommand(new RemovePlayerCooldownCommand());
        addSubcommand(new DeactivatePassivesCommand());
    }

    @Override
    public String func_71517_b() {
        return "btsskills";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Players need bts.skills.management to reach the tree at all, before any subcommand node
        // applies; non-players get the inherited check.
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.management.usage";
    }
}
