/*
 * Server-side hotbar inventory that ties one watching player to the skills of an owner UUID, which
 * need not be the watcher's own. Each change sends the owner's skill data to the watcher, and open
 * and close events are passed on to the shared skills object.
 */
package io.github.cyrorio.btscombat.server.gui;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

@SuppressWarnings("NullableProblems")
public class HotbarSkillsServerInventory extends HotbarSkillsInventory {
    private final EntityPlayerMP watchingPlayer;
    private final UUID owner;

    public HotbarSkillsServerInventory(EntityPlayerMP watchingPlayer, WorldSkills worldSkills, UUID owner,
            PlayerSkills skills) {
        super(worldSkills,skills);
        this.watchingPlayer = watchingPlayer;
        this.owner = owner;
    }

    @Override
    public void func_70296_d() {
        // Sends the owner's skill data to the watching player, not to the owner.
        ServerSkillDataManager.syncPlayer(owner, watchingPlayer);
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return player == watchingPlayer;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
        // A player that is not an EntityPlayerMP fails this cast with a ClassCastException.
        this.skills.onPlayerBeginWatching((EntityPlayerMP) player);
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
        this.skills.onPlayerStopWatching((EntityPlayerMP) player);
    }

}
