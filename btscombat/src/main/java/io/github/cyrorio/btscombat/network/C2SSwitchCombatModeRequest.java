/*
 * Carries one boolean from client to server asking to turn combat mode on or off; the server
 * handler passes it, with the sending player, to the proxy's switchCombatModeRequest, which
 * decides what happens.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.BtsCombat;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class C2SSwitchCombatModeRequest implements IMessage {

    private boolean enabled;

    /**
     * The no-argument constructor lets the network framework create an empty instance before
     * filling it through fromBytes.
     */
    @SuppressWarnings("unused")
    public C2SSwitchCombatModeRequest() {
    }

    public C2SSwitchCombatModeRequest(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads the single boolean written by toBytes.
        enabled = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(enabled);
    }

    public static class Handler implements IPacketHandler<C2SSwitchCombatModeRequest> {
        @Override
        public void handleMessage(EntityPlayer player, C2SSwitchCombatModeRequest message, MessageContext ctx) {
            BtsCombat.PROXY.switchCombatModeRequest((EntityPlayerMP) player, message.enabled);
        }
    }
}
