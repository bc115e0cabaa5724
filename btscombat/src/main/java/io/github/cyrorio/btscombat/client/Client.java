/*
 * Keeps the client's copy of the world's skills and of two players' skill data in static fields,
 * which the handle methods replace from NBT. Both the local player's data and another player's
 * data are read against the same world skills instance. The inventory getters wrap this shared
 * state in new inventory objects on each call, so every wrapper reflects whatever was handled
 * last.
 */
package io.github.cyrorio.btscombat.client;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.AvailableSkillsInventory;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.IInventory;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(value = { Side.CLIENT }, modid = "btscombat")
public class Client {
    // Uses the same name as the server data but is not attached to any world storage here; it only
    // holds the received skills.
    private static final WorldSkills worldSkills = new WorldSkills("magicspells");
    private static final PlayerSkills playerSkills = new PlayerSkills();
    // Kept separate from playerSkills, so that reading another player's skills does not overwrite
    // the local player's data.
    private static final PlayerSkills otherPlayerSkills = new PlayerSkills();

    @SubscribeEvent
    public static void onTickClientTick(TickEvent.ClientTickEvent event) {
        // Only the start phase of each client tick gets past this check.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        if (Minecraft.func_71410_x().field_71439_g != null) {

        }
    }

    public static void handleWorldSkills(NBTTagCompound newSkills) {
        // Replaces all client-side world skills, because the NBT reader clears both collections
        // before reading.
        worldSkills.func_76184_a(newSkills);
    }

    public static void handlePlayerSkills(NBTTagCompound skills) {
        // Reads against the current world skills object, so it sees whatever world skills were
        // last handled.
        playerSkills.readFromNbt(worldSkills, skills);
    }

    public static void handleOtherPlayerData(NBTTagCompound skills) {
        otherPlayerSkills.readFromNbt(worldSkills, skills);
    }

    public static void handleUnlockedSlots(int amount) {
        playerSkills.setUnlockedSlots(amount);
    }

    public static PlayerSkills getPlayerSkills() {
        return playerSkills;
    }

    public static WorldSkills getWorldSkills() {
        return worldSkills;
    }

    public static IInventory getSkillsInventory() {
        // Builds a new wrapper on each call that shares the static world and player skills rather
        // than copying them.
        return new AvailableSkillsInventory(worldSkills, playerSkills);
    }

    public static HotbarSkillsInventory getHotbarInventory() {
        return new HotbarSkillsInventory(worldSkills, playerSkills);
    }

    public static IInventory getOtherPlayerSkillsInventory() {
        return new AvailableSkillsInventory(worldSkills, otherPlayerSkills);
    }

    public static HotbarSkillsInventory getOtherPlayerHotbarInventory() {
        return new HotbarSkillsInventory(worldSkills, otherPlayerSkills);
    }

    public static PlayerSkills getOtherPlayerSkills() {
        return otherPlayerSkills;
    }
}
