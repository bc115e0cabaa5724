/*
 * Creates a skill from a player's held item: the name and integer cooldown come from the
 * arguments, and the item comes from the main hand. Each failure throws a CommandException with a
 * translation key before anything is stored, and only a successful addSkill leads to syncAll and a
 * confirmation message.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentTranslation;

public class SkillAddCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "add";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Players need the bts.skills.management.add node; other senders fall back to the
        // inherited check.
        if (sender instanceof EntityPlayer) {
            return Permissions.hasPermission((EntityPlayer) sender, "bts.skills.management.add");
        } else {
            return super.func_184882_a(server, sender);
        }
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "bts.commands.skill_add.usage";
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Non-player senders are refused first, since the skill's item is read from the sender's
        // hand.
        if (!(sender instanceof EntityPlayer)) {
            throw new CommandException("bts.commands.generic.requires_player");
        }
        if (args.length < 2) {
            throw new CommandException("bts.commands.skill_add.usage");
        }
        String name = args[0];
        // Extra arguments are ignored; with "fireball 40" the name is fireball and the cooldown is
        // 40.
        int cooldown = func_175755_a(args[1]);

        EntityPlayer player = (EntityPlayer) sender;
        ItemStack item = player.func_184586_b(EnumHand.MAIN_HAND);
        if (item.func_190926_b())
            throw new CommandException("bts.commands.skill_add.empty_item");
        WorldSkills skills = WorldSkills.getServerSkills();

        // The name check comes first so that a duplicate name gets its own message; a false result
        // from addSkill is then reported with the item-already-exists key instead.
        if (skills.get(name).isPresent()) {
            throw new CommandException("bts.commands.skill_add.skill_already_exists", name);
        }
        if (!skills.addSkill(name, item, cooldown)) {
            throw new CommandException("bts.commands.skill_add.skill_item_already_exists");
        }
        ServerSkillDataManager.syncAll();
        sender.func_145747_a(new TextComponentTranslation("bts.commands.skill_add.success", name, item
                .func_82833_r(), cooldown));
    }

}
