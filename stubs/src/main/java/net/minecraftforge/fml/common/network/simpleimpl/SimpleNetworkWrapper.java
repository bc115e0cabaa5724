// Stand-in for FML's SimpleNetworkWrapper. A message is written with toBytes behind its
// discriminator, read into a new instance with fromBytes and handed to the handler registered for
// the receiving side. Only the local client receives; what is sent to other players is encoded and
// dropped.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

import standin.Host;

public class SimpleNetworkWrapper {
    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Registration> registrations = new HashMap<>();

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageType, int discriminator, Side side) {
        int id = discriminator & 0xFF;
        if (registrations.containsKey(id)) {
            throw new IllegalArgumentException("Discriminator " + id + " used twice on " + channel);
        }
        try {
            registrations.put(id, new Registration(messageType, handlerClass.getDeclaredConstructor().newInstance(), side));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        discriminators.put(messageType, id);
    }

    /**
     * FML's wrapper exposes no such map of registrations.
     */
    public Map<Integer, Registration> getRegistrations() {
        return registrations;
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        ByteBuf buf = encode(message);
        if (Host.isLocal(player)) {
            // The handler runs at once, inside this call on the caller's thread; FML hands
            // received messages to a netty thread.
            Host.onClient(() -> receive(buf, Side.CLIENT, new MessageContext(null, Side.CLIENT)));
        }
    }

    public void sendToServer(IMessage message) {
        ByteBuf buf = encode(message);
        EntityPlayerMP sender = Host.localServerPlayer();
        // Likewise the server's handler runs before sendToServer returns, not later on a netty
        // thread.
        Host.onServer(() -> receive(buf, Side.SERVER, new MessageContext(sender.field_71135_a, Side.SERVER)));
    }

    private ByteBuf encode(IMessage message) {
        Integer id = discriminators.get(message.getClass());
        if (id == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(id);
        message.toBytes(buf);
        return buf;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void receive(ByteBuf buf, Side side, MessageContext ctx) {
        Registration registration = registrations.get((int) buf.readUnsignedByte());
        if (registration == null || registration.side != side) {
            throw new IllegalStateException("No " + side + " handler for a message on " + channel);
        }
        try {
            IMessage message = registration.messageType.getDeclaredConstructor().newInstance();
            message.fromBytes(buf);
            IMessage reply = ((IMessageHandler) registration.handler).onMessage(message, ctx);
            if (reply != null) {
                if (side == Side.CLIENT) {
                    sendToServer(reply);
                } else {
                    sendTo(reply, ctx.getServerHandler().field_147369_b);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Registration {
        public final Class<? extends IMessage> messageType;
        public final IMessageHandler<?, ?> handler;
        public final Side side;

        Registration(Class<? extends IMessage> messageType, IMessageHandler<?, ?> handler, Side side) {
            this.messageType = messageType;
            this.handler = handler;
            this.side = side;
        }
    }
}
