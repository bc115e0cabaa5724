/*
 * Sends the player's cooldown state to the client in one message: a global cooldown, per-skill
 * cooldowns, per-skill charges, the progress of looping skills and a set of passive skill names.
 * Skills travel by name: the constructor turns Skill keys into strings, and the client handler
 * turns them back through the client's WorldSkills. fromBytes must read the fields in exactly the
 * order toBytes writes them: global cooldown, cooldown map, charges map, looping map, then
 * passives.
 */
package io.github.cyrorio.btscombat.network;

import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.utils.LoopingData;
import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class S2CSkillAndChargesCooldown implements IMessage {

    private int globalCooldown;
    private Map<String, Integer> skillCooldown;
    private Map<String, Integer> charges;
    private Map<String, LoopingData> currentlyLooping;
    private Set<String> passives;

    /**
     * Collectors.toMap throws IllegalStateException if two skills report the same name and
     * NullPointerException on a null value, so each skill name in a map must be unique. The
     * looping map and passive set are stored as passed in.
     */
    public S2CSkillAndChargesCooldown(int globalCooldown, Map<Skill, Integer> skillCooldown, Map<Skill, Integer> charges,
                                      Map<String, LoopingData> currentlyLooping, Set<String> passives) {
        this.globalCooldown = globalCooldown;
        this.skillCooldown = skillCooldown.entrySet().stream().collect(Collectors.toMap(
                x -> x.getKey().getName(), Map.Entry::getValue
        ));
        this.charges = charges.entrySet().stream().collect(Collectors.toMap(
                x -> x.getKey().getName(), Map.Entry::getValue
        ));
        this.currentlyLooping = currentlyLooping;
        this.passives = passives;
    }

    @SuppressWarnings("unused")
    public S2CSkillAndChargesCooldown() {
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Variable-length ints are limited to 5 bytes, which is enough for any 32-bit int; small
        // values such as a cooldown of 40 take one byte.
        globalCooldown = ByteBufUtils.readVarInt(buf, 5);
        skillCooldown = new HashMap<>();
        readMap(skillCooldown, buf);

        charges = new HashMap<>();
        readMap(charges, buf);
        currentlyLooping = new HashMap<>();
        readLooping(currentlyLooping, buf);
        // The passive count is a fixed four-byte int, unlike the varint counts of the maps,
        // matching buf.writeInt in toBytes.
        int passiveSize = buf.readInt();
        passives = new HashSet<>(passiveSize);
        for (int i = 0; i < passiveSize; i++) {
            passives.add(ByteBufUtils.readUTF8String(buf));
        }
    }

    /**
     * Fills the given map from a varint entry count followed by that many pairs of name and varint
     * value; a duplicate name keeps the later value.
     */
    void readMap(Map<String, Integer> map, ByteBuf buf) {
        int count = ByteBufUtils.readVarInt(buf, 5);
        for (int i = 0; i < count; i++) {
            String name = ByteBufUtils.readUTF8String(buf);
            int cooldown = ByteBufUtils.readVarInt(buf, 5);
            map.put(name, cooldown);
        }
    }

    /**
     * Each looping entry is a name followed by two plain four-byte ints, ticks passed and then
     * loops passed, mirroring writeLooping.
     */
    void readLooping(Map<String, LoopingData> map, ByteBuf buf) {
        int count = ByteBufUtils.readVarInt(buf, 5);
        for (int i = 0; i < count; i++) {
            String name = ByteBufUtils.readUTF8String(buf);
            int ticks = buf.readInt();
            int loops = buf.readInt();
            map.put(name, new LoopingData(ticks, loops));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeVarInt(buf, globalCooldown, 5);
        writeMap(skillCooldown, buf);
        writeMap(charges, buf);
        writeLooping(currentlyLooping, buf);
        buf.writeInt(passives.size());
        for (String skill : passives) {
            ByteBufUtils.writeUTF8String(buf, skill);
        }
    }

    /**
     * For a map holding only "dash" mapped to 40, this writes varint 1, the UTF-8 string "dash"
     * and varint 40.
     */
    void writeMap(Map<String, Integer> map, ByteBuf buf) {
        ByteBufUtils.writeVarInt(buf, map.size(), 5);
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            ByteBufUtils.writeUTF8String(buf, entry.getKey());
            ByteBufUtils.writeVarInt(buf, entry.getValue(), 5);
        }
    }
    void writeLooping(Map<String, LoopingData> map, ByteBuf buf) {
        ByteBufUtils.writeVarInt(buf, map.size(), 5);
        for (Map.Entry<String, LoopingData> entry : map.entrySet()) {
            LoopingData loopingData = entry.getValue();
            ByteBufUtils.writeUTF8String(buf, entry.getKey());
            buf.writeInt(loopingData.ticksPassed);
            buf.writeInt(loopingData.loopsPassed);
        }
    }

    public static class Handler implements IPacketHandler<S2CSkillAndChargesCooldown> {

        @Override
        public void handleMessage(EntityPlayer player, S2CSkillAndChargesCooldown message, MessageContext ctx) {
            WorldSkills worldSkills = Client.getWorldSkills();

            // Each received name is looked up in the client's WorldSkills and the result unwrapped
            // with get(), so every name must already be known there for the conversion to succeed.
            Map<Skill, Integer> skillCooldowns = message.skillCooldown.entrySet().stream().collect(Collectors.toMap(
                    x -> worldSkills.get(x.getKey()).get(), Map.Entry::getValue
            ));
            Map<Skill, Integer> charges = message.charges.entrySet().stream().collect(Collectors.toMap(
                    x -> worldSkills.get(x.getKey()).get(), Map.Entry::getValue
            ));
            // The global cooldown, looping data and passives are passed on unchanged; only the two
            // integer maps needed their keys turned back into Skill.
            Client.getPlayerSkills().updateClientCooldownsAndCharges(
                    message.globalCooldown, skillCooldowns, charges, message.currentlyLooping, message.passives);

        }
    }
}
