/*
 * Makes a PlayerSkills holder that mirrors the world's skill list instead of one player's choices,
 * so the global skill editor can show every skill through the same player-skill interface. Queries
 * about available skills, indexes and membership read the shared WorldSkills on each call, so they
 * follow later changes to the world list. Hotbar, cooldown, activity and combat queries give fixed
 * empty, zero or false answers. Every mutator except clearHotbar does nothing, so the state stays
 * as the constructor left it.
 */
package io.github.cyrorio.btscombat.server;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.utils.LoopingData;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class FakePlayerAllSkills extends PlayerSkills {
    /**
     * Fixed UUID that keys this holder. ServerGuiHandler refuses to open a player menu for it.
     */
    public static final UUID PLAYER_UUID = UUID.fromString("48fa93a3-dc54-466c-b6a3-39e7b050a3c1");

    /**
     * Shared with the world rather than copied, so every skill query reads it live.
     */
    private final WorldSkills worldSkills;

    /**
     * Clears inherited per-player state so that nothing except worldSkills feeds the answers.
     */
    public FakePlayerAllSkills(WorldSkills skills) {
        worldSkills = skills;
        remainingCooldown.clear();
        skillList.clear();
        availableSkills.clear();
        Arrays.fill(hotbarSkills, null);
        active = false;
        mainCooldown = 0;
        unlockedCount = 0;
        combatAllowed = false;
    }

    /**
     * Stored data is ignored because the content is rebuilt from worldSkills each time.
     */
    @Override
    public void readFromNbt(WorldSkills worldSkills, NBTTagCompound tag) {

    }

    /**
     * Serializes every current world skill as available, with fixed values for the other fields.
     */
    @Override
    public NBTTagCompound toNbt() {
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList availableSkills = new NBTTagList();
        // The list follows worldSkills' iteration order, so a world holding skills A then B writes
        // ["A", "B"].
        for (Skill skill : worldSkills) {
            availableSkills.func_74742_a(new NBTTagString(skill.getName()));
        }
        tag.func_74782_a("availableSkills", availableSkills);
        tag.func_74782_a("hotbarSkills", new NBTTagList());
        tag.func_74757_a("active", false);
        tag.func_74768_a("mainCooldown", 0);
        tag.func_74768_a("unlockedCount", HotbarSkillsInventory.HOTBAR_SIZE);
        tag.func_74757_a("combatAllowed", false);
        tag.func_74782_a("remainingCooldown", new NBTTagCompound());
        return tag;
    }

    /**
     * Live view of the world skills, not the emptied inherited list.
     */
    @Override
    public Collection<Skill> getAvailableSkills() {
        return this.worldSkills.values();
    }

    /**
     * Out-of-range indexes, including negatives, give empty rather than throwing.
     */
    @Override
    public Optional<Skill> byIndex(int index) {
        // With three world skills, index 2 gives the third skill and index 3 gives empty.
        return index >= 0 && index < worldSkills.amount() ? Optional.of(worldSkills.values().get(index)) : Optional.empty();
    }

    /**
     * No per-tick work happens, so nothing here ever counts down.
     */
    @Override
    public void tick(EntityPlayer player) {
    }

    @Override
    public Optional<Skill> hotbarSkillByIndex(int index) {
        return Optional.empty();
    }

    /**
     * Hotbar writes are dropped, so hotbarSkills keeps the nulls set in the constructor and the
     * fixed answer of isHotbarEmpty stays accurate.
     */
    @Override
    public void replaceHotbarIndex(int index, Skill skill) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void clearHotbar() {
        Arrays.fill(hotbarSkills, null);
    }

    @Override
    public boolean hasSkill(Skill skill) {
        // A skill counts as held as soon as it is in the world list, without any addSkill call.
        return this.worldSkills.values().contains(skill);
    }

    /**
     * Add, remove and clear are ignored because membership comes only from worldSkills.
     */
    @Override
    public void addSkill(Skill skill) {
    }

    @Override
    public void removeSkill(Skill skill) {
    }

    @Override
    public boolean isHotbarEmpty() {
        return true;
    }

    @Override
    public void setUnlockedSlots(int amount) {
    }

    @Override
    public int getUnlockedSlotCount() {
        return 0;
    }

    /**
     * This holder can never cast, and it never becomes active or allowed for combat.
     */
    @Override
    public boolean canUse(Skill toUse, EntityPlayerMP player) {
        return false;
    }

    @Override
    public void setCooldown(Skill skill) {
    }

    /**
     * Cooldown, charge, looping and passive updates are dropped, since this holder tracks none of
     * them.
     */
    @Override
    public void updateClientCooldownsAndCharges(int globalCooldown,
                                                Map<Skill, Integer> skillCooldowns,
                                                Map<Skill, Integer> charges,
                                                Map<String, LoopingData> currentlyLooping,
                                                Set<String> passives) {
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Ignored, so isActive keeps returning false.
     */
    @Override
    public void trySetActive(boolean enabled) {
    }

    @Override
    public boolean isHotbarSlotLocked(int slot) {
        return false;
    }

    @Override
    public void lockCombat(boolean lock) {
    }

    @Override
    public boolean isCombatAllowed() {
        return false;
    }
}
