/*
 * Calls ServerSkillDataManager.tryApplySkill on each passive skill in a player's hotbar that is
 * currently active. func_184881_a resolves the player from args[0] and fetches their PlayerSkills
 * from ServerSkillDataManager. It then walks hotbar indexes from 0 up to
 * HotbarSkillsInventory.HOTBAR_SIZE and, for each slot whose skill is passive and reported active
 * by isPassiveActive, hands that skill to tryApplySkill. Tab completion only suggests online
 * player names for the first argument.
 */
package io.github.cyrorio.btscombat.server.command.skillmanagement;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public class DeactivatePassivesCommand extends CommandBase {

    static final String KEY = "btscombat.commands.btsskills.deactivate_passives.usage";

    @Override
    public String func_71517_b() {
        return "deactivate_passives";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return KEY;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {

        // Only the player argument is needed; any extra arguments are ignored.
        if (args.length < 1) {
            throw new WrongUsageException(KEY);
        }
        EntityPlayerMP targetPlayer = func_184888_a(server, sender, args[0]);
        PlayerSkills playerSkills = ServerSkillDataManager.getPlayerSkills(targetPlayer.func_110124_au());

        // Go through each of the first 8 hotbar slots
        for (int i = 0; i < HotbarSkillsInventory.HOTBAR_SIZE; i++) {
            Optional<Skill> skill = playerSkills.hotbarSkillByIndex(i);

            // A slot with no skill comes back as an empty Optional and is passed over.
            if (skill.isPresent()) {

                Skill foundSkill = skill.get();
                // Both tests must hold. Non-passive skills and passives that isPassiveActive
                // reports as inactive are never handed to tryApplySkill.
                if (foundSkill.isPassive() && playerSkills.isPassiveActive(foundSkill)){
                    ServerSkillDataManager.tryApplySkill(
                            targetPlayer,
                            playerSkills,
                            foundSkill
                    );
                }
            }
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
                                      @Nullable BlockPos targetPos) {

        // Only the first argument gets suggestions, which are the online player names.
        if (args.length == 1)
            return func_71530_a(args, server.func_71213_z());
        return super.func_184883_a(server, sender, args, targetPos);
    }
}
