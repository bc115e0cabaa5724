/*
 * Tells the client how many skill slots the player has unlocked; the handler hands the count to
 * Client.handleUnlockedSlots.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.client.Client;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class S2CPlayerUnlockedSlots implements IMessage {
    private int amount;
    public S2CPlayerUnlockedSlots() {}

    public  S2CPlayerUnlockedSlots(int amount) {
        this.amount = amount;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // One unsigned byte gives 0 to 255; toBytes keeps only the low eight bits, so an amount of
        // 300 arrives as 44.
        this.amount = buf.readUnsignedByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(this.amount);
    }

    public static class Handler implements IPacketHandler<S2CPlayerUnlockedSlots> {
        @Override
        public void handleMessage(EntityPlayer player, S2CPlayerUnlockedSlots message, MessageContext ctx) {
            Client.handleUnlockedSlots(message.amount);
        }
    }
}
