/*
 * Ships the server's world skill definitions to the client as one NBT compound. The compound is
 * written into a fresh tag when the message is built and passed unchanged to
 * Client.handleWorldSkills on arrival.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.client.Client;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class S2CWorldSkills implements IMessage {

    /**
     * Null on a message built with the no-argument constructor until fromBytes fills it.
     */
    private NBTTagCompound skills;

    public S2CWorldSkills() {
    }

    public S2CWorldSkills(WorldSkills skills) {
        this.skills = skills.func_189551_b(new NBTTagCompound());
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        skills = ByteBufUtils.readTag(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeTag(buf, skills);
    }

    public static class Handler implements IPacketHandler<S2CWorldSkills> {

        @Override
        public void handleMessage(EntityPlayer player, S2CWorldSkills message, MessageContext ctx) {
            Client.handleWorldSkills(message.skills);
        }
    }
}
