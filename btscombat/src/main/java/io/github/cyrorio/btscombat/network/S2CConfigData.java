/*
 * Moves ten display settings from the server's BTSCombatConfig statics into the client's. The
 * field initializers copy the statics when a message is built. toBytes writes three strings, two
 * ints, three floats and then two strings in that fixed order, and fromBytes reads them back in
 * the same order on the receiving side. Handler then copies each value into the receiver's
 * statics. ServerSkillDataManager sends one of these at login, ahead of the world and player skill
 * packets.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Carries the server's BTSCombatConfig values that the client draws with. A new message holds
 * the values of the config as it is when the message is built.
 */
public class S2CConfigData implements IMessage {

    /**
     * These initializers also run when the receiving side builds an empty instance, but fromBytes
     * overwrites every one of them before Handler reads them.
     */
    private String combatLockedText = BTSCombatConfig.combatLockedText;
    private String combatLockedTextHorizontalAlignment = BTSCombatConfig.combatLockedTextHorizontalAlignment;
    private String combatLockedTextVerticalAlignment = BTSCombatConfig.combatLockedTextVerticalAlignment;
    /**
     * Each int and float takes a fixed four bytes on the wire, while each string carries its own
     * length prefix.
     */
    private int combatLockedTextPosX = BTSCombatConfig.combatLockedTextPosX;
    private int combatLockedTextPosY = BTSCombatConfig.combatLockedTextPosY;
    private float backgroundFlameOpacity = BTSCombatConfig.backgroundFlameOpacity;
    private float activeHotbarOpacity = BTSCombatConfig.activeHotbarOpacity;
    private float inactiveHotbarOpacity = BTSCombatConfig.inactiveHotbarOpacity;
    private String mainCooldownOverlayColor = BTSCombatConfig.mainCooldownOverlayColor;
    private String skillCooldownOverlayColor = BTSCombatConfig.skillCooldownOverlayColor;

    /**
     * The network layer needs this no-argument constructor to create the instance that fromBytes
     * fills.
     */
    public S2CConfigData() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The read order must mirror toBytes.
        combatLockedText = ByteBufUtils.readUTF8String(buf);
        combatLockedTextHorizontalAlignment = ByteBufUtils.readUTF8String(buf);
        combatLockedTextVerticalAlignment = ByteBufUtils.readUTF8String(buf);
        // The strings are length-prefixed, so reading one field out of step with toBytes would
        // shift every field read after it.
        combatLockedTextPosX = buf.readInt();
        combatLockedTextPosY = buf.readInt();
        backgroundFlameOpacity = buf.readFloat();
        activeHotbarOpacity = buf.readFloat();
        inactiveHotbarOpacity = buf.readFloat();
        mainCooldownOverlayColor = ByteBufUtils.readUTF8String(buf);
        skillCooldownOverlayColor = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Any field added here must be added at the same position in fromBytes, and copied in
        // Handler as well.
        ByteBufUtils.writeUTF8String(buf, combatLockedText);
        ByteBufUtils.writeUTF8String(buf, combatLockedTextHorizontalAlignment);
        ByteBufUtils.writeUTF8String(buf, combatLockedTextVerticalAlignment);
        buf.writeInt(combatLockedTextPosX);
        buf.writeInt(combatLockedTextPosY);
        buf.writeFloat(backgroundFlameOpacity);
        buf.writeFloat(activeHotbarOpacity);
        buf.writeFloat(inactiveHotbarOpacity);
        ByteBufUtils.writeUTF8String(buf, mainCooldownOverlayColor);
        ByteBufUtils.writeUTF8String(buf, skillCooldownOverlayColor);
    }

    /**
     * Handler overwrites the receiver's statics wholesale, so any local value for these ten
     * settings lasts only until the next message arrives.
     */
    public static class Handler implements IPacketHandler<S2CConfigData> {
        @Override
        public void handleMessage(EntityPlayer player, S2CConfigData message, MessageContext ctx) {
            // No value depends on another, so the order of these assignments does not matter.
            BTSCombatConfig.combatLockedText = message.combatLockedText;
            BTSCombatConfig.combatLockedTextHorizontalAlignment = message.combatLockedTextHorizontalAlignment;
            BTSCombatConfig.combatLockedTextVerticalAlignment = message.combatLockedTextVerticalAlignment;
            BTSCombatConfig.combatLockedTextPosX = message.combatLockedTextPosX;
            BTSCombatConfig.combatLockedTextPosY = message.combatLockedTextPosY;
            BTSCombatConfig.backgroundFlameOpacity = message.backgroundFlameOpacity;
            BTSCombatConfig.activeHotbarOpacity = message.activeHotbarOpacity;
            BTSCombatConfig.inactiveHotbarOpacity = message.inactiveHotbarOpacity;
            BTSCombatConfig.mainCooldownOverlayColor = message.mainCooldownOverlayColor;
            BTSCombatConfig.skillCooldownOverlayColor = message.skillCooldownOverlayColor;
        }
    }
}
