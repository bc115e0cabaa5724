/*
 * Server-to-client snapshot of a player's skills as NBT, flagged as either the receiving player's
 * own data or another player's. The handler routes the two cases to different Client methods. For
 * the player's own data it also tells the skill hotbar whether combat mode changed.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.client.SkillHotbar;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class S2CPlayerSkills implements IMessage {

    private NBTTagCompound playerSkills;
    private boolean isOtherPlayer;

    @SuppressWarnings("unused")
    public S2CPlayerSkills() {
    }

    public S2CPlayerSkills(PlayerSkills playerSkills) {
        this(playerSkills, false);
    }

    public S2CPlayerSkills(PlayerSkills playerSkills, boolean isOtherPlayer) {
        // The skills are turned into NBT when the message is built, so toBytes only writes the
        // stored compound.
        this.playerSkills = playerSkills.toNbt();
        this.isOtherPlayer = isOtherPlayer;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        playerSkills = ByteBufUtils.readTag(buf);
        // The flag follows the tag, matching the write order in toBytes.
        isOtherPlayer = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeTag(buf, playerSkills);
        buf.writeBoolean(isOtherPlayer);
    }

    public static class Handler implements IPacketHandler<S2CPlayerSkills> {

        @Override
        public void handleMessage(EntityPlayer player, S2CPlayerSkills message, MessageContext ctx) {
            if (message.isOtherPlayer) {
                Client.handleOtherPlayerData(message.playerSkills);
            } else {
                // The active state is read before and after the new data is applied, so
                // SkillHotbar.onSwitchCombat gets the real transition, for example false then true
                // when this update turns combat on; reading it only after the update would lose
                // the old state.
                boolean oldVal = Client.getPlayerSkills().isActive();
                Client.handlePlayerSkills(message.playerSkills);
                boolean newVal = Client.getPlayerSkills().isActive();
                SkillHotbar.onSwitchCombat(oldVal, newVal);
            }
        }
    }
}
