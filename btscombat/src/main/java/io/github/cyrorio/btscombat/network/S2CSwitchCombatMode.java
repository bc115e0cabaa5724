/*
 * Server-to-client order to turn combat mode on or off for the local player. The handler asks the
 * client's PlayerSkills to apply it, then updates the skill hotbar and plays a sound based on the
 * state that actually resulted.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.client.BtsAudio;
import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.client.SkillHotbar;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class S2CSwitchCombatMode implements IMessage {

    private boolean enabled;

    public S2CSwitchCombatMode() {
    }

    public S2CSwitchCombatMode(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.enabled = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(enabled);
    }


    public static class Handler implements IPacketHandler<S2CSwitchCombatMode> {
        @Override
        public void handleMessage(EntityPlayer player, S2CSwitchCombatMode message, MessageContext ctx) {
            final PlayerSkills playerSkills = Client.getPlayerSkills();
            boolean prev = playerSkills.isActive();
            // The hotbar and the sound use isActive() after this call rather than message.enabled,
            // so they follow whatever state trySetActive leaves.
            playerSkills.trySetActive(message.enabled);
            SkillHotbar.onSwitchCombat(prev, playerSkills.isActive());
            // The sound plays only on a change from off to on; turning off, or a request that
            // leaves the mode as it was, is silent.
            if (!prev && playerSkills.isActive()) {
                player.func_184185_a(BtsAudio.COMBAT_ENABLE_SOUND, 1.0F, 1.0F);
            }
        }
    }
}
