/*
 * Owns the mod's single network channel "btscombat". registerPackets binds each message class to
 * its handler and receiving side, and sendTo and sendToServer push messages through that same
 * channel. Ids come from static counters that keep advancing, so registerPackets has to run once,
 * before any message is sent.
 */
package io.github.cyrorio.btscombat.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@SuppressWarnings("WeakerAccess")
public class PacketDispatcher {
    /**
     * Server-to-client ids start even and client-to-server ids start odd; each registration uses
     * its id and then skips one, so the two directions never share an id.
     */
    private static byte packetIdS2C = 0x00;
    private static byte packetIdC2S = 0x01;

    private static final SimpleNetworkWrapper dispatcher = NetworkRegistry.INSTANCE.newSimpleChannel("btscombat");

    /**
     * Ids follow call order, so both ends must register the same messages in this order. Here the
     * client-to-server messages get 1, 3 and 5, and the server-to-client messages get 0, 2, 4, 6,
     * 8 and 10.
     */
    public static void registerPackets() {
        registerC2SMessage(C2SUseSkill.Handler.class, C2SUseSkill.class);
        registerC2SMessage(C2SSwitchCombatModeRequest.Handler.class, C2SSwitchCombatModeRequest.class);
        registerC2SMessage(C2SHomeCommand.Handler.class, C2SHomeCommand.class);

        registerS2CMessage(S2CPlayerSkills.Handler.class, S2CPlayerSkills.class);
        registerS2CMessage(S2CWorldSkills.Handler.class, S2CWorldSkills.class);
        registerS2CMessage(S2CSkillAndChargesCooldown.Handler.class, S2CSkillAndChargesCooldown.class);
        registerS2CMessage(S2CPlayerUnlockedSlots.Handler.class, S2CPlayerUnlockedSlots.class);
        registerS2CMessage(S2CSwitchCombatMode.Handler.class, S2CSwitchCombatMode.class);
        registerS2CMessage(S2CConfigData.Handler.class, S2CConfigData.class);
    }

    private static <REQ extends IMessage, REPLY extends IMessage> void registerS2CMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageClass) {
        dispatcher.registerMessage(handlerClass, messageClass, packetIdS2C++, Side.CLIENT);
        // This second increment, on top of the post-increment above, keeps the counter on even
        // numbers.
        packetIdS2C++;
    }

    private static <REQ extends IMessage, REPLY extends IMessage> void registerC2SMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> messageClass) {
        dispatcher.registerMessage(handlerClass, messageClass, packetIdC2S++, Side.SERVER);
        // Likewise keeps the client-to-server counter on odd numbers.
        packetIdC2S++;
    }

    public static void sendTo(IMessage message, EntityPlayerMP player) {
        dispatcher.sendTo(message, player);
    }

    @SuppressWarnings("unused")
    public static void sendToServer(IMessage message) {
        dispatcher.sendToServer(message);
    }
}
