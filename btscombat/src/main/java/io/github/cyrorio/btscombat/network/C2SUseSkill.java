/*
 * Client-to-server message naming the skill in a hotbar slot together with that slot number; the
 * server handler forwards both to ServerSkillDataManager.handleUseSkill.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class C2SUseSkill implements IMessage {

    private String name;
    private int index;
    @SuppressWarnings("unused")
    public C2SUseSkill() {}

    public C2SUseSkill(PlayerSkills playerSkills, int hotbarIdx) {
        // An empty hotbar slot sends an empty name rather than null, so toBytes always has a
        // string to write.
        this.name = playerSkills.hotbarSkillByIndex(hotbarIdx).map(Skill::getName).orElse("");
        this.index = hotbarIdx;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        PacketBuffer pb = new PacketBuffer(buf);
        name = pb.func_150789_c(512);
        // Fields are read in the order toBytes wrote them: name first, then one byte for the
        // index, read unsigned so it comes back as 0 to 255; an index of 256 would arrive as 0.
        index = buf.readUnsignedByte();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        PacketBuffer pb = new PacketBuffer(buf);
        pb.func_180714_a(name);
        pb.writeByte(index);
    }

    public static class Handler implements IPacketHandler<C2SUseSkill> {

        @Override
        public void handleMessage(EntityPlayer player, C2SUseSkill message, MessageContext ctx) {
            ServerSkillDataManager.handleUseSkill((EntityPlayerMP) player, message.name, message.index);
        }
    }
}
