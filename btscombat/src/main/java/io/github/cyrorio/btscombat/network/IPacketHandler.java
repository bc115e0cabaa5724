/*
 * Shared base for every packet handler here. onMessage moves the work onto the right thread for
 * the receiving side, looks up the player involved, and only then calls the message-specific
 * handleMessage.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.utils.DistUtils;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import mcp.MethodsReturnNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

@MethodsReturnNonnullByDefault
@ParametersAreNonnullByDefault
public interface IPacketHandler<T extends IMessage> extends IMessageHandler<T, IMessage> {
    void handleMessage(EntityPlayer player, T message, MessageContext ctx);

    @Override
    @Nullable
    default IMessage onMessage(T message, MessageContext ctx) {
        // The first lambda picks the client instance for client-side messages and the server
        // instance otherwise; the second refers only to the server instance.
        IThreadListener taskQueue = DistUtils.getForSide(
                () -> () -> ctx.side.isClient() ? Minecraft.func_71410_x() : FMLCommonHandler.instance().getMinecraftServerInstance(),
                () -> () -> FMLCommonHandler.instance().getMinecraftServerInstance());
        // When func_152345_ab reports false, onMessage is resubmitted through func_152344_a and
        // returns null at once, so handleMessage runs only on the pass where that check holds.
        if (!taskQueue.func_152345_ab()) {
            taskQueue.func_152344_a(() -> onMessage(message, ctx));
            return null;
        } else {
            final EntityPlayer player = DistUtils.getForSide(
                    ctx,
                    () -> c -> c.side.isClient() ? Minecraft.func_71410_x().field_71439_g : c.getServerHandler().field_147369_b,
                    () -> c -> c.getServerHandler().field_147369_b
            );
            handleMessage(player, message, ctx);
            // Returning null sends no reply message.
            return null;
        }
    }
}
