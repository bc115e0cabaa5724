/*
 * Client-to-server request with no payload, so both byte methods are empty; on arrival the server
 * runs the configured home-button command on behalf of the sending player.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.github.cyrorio.btscombat.server.BukkitCommandDispatcher;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class C2SHomeCommand implements IMessage {
    public C2SHomeCommand() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {

    }

    @Override
    public void toBytes(ByteBuf buf) {

    }

    public static class Handler implements IPacketHandler<C2SHomeCommand> {
        @Override
        public void handleMessage(EntityPlayer player, C2SHomeCommand message, MessageContext ctx) {
            // The cast relies on this message being registered for the server side in
            // PacketDispatcher.
            BukkitCommandDispatcher.dispatchCommand((EntityPlayerMP) player, BTSCombatConfig.homeButtonCommand);
        }
    }
}
