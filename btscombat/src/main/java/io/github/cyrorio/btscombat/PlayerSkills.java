/*
 * Holds one player's skill state: owned skills, a fixed-size hotbar, per-skill cooldowns and
 * charges, looping skills, active passives and a global cooldown. toNbt and fromNbt/readFromNbt
 * persist it, keying everything by skill name and resolving names back through a WorldSkills
 * lookup. tick runs tickCooldown, then tickLoopingSkills, then updateUnlockedSlots, and
 * tickCooldown pushes an S2CSkillAndChargesCooldown packet whenever clientDirty is set. The
 * receiving side installs those maps with updateClientCooldownsAndCharges. Charges are stored only
 * while below maximum, so a missing entry means full charges.
 */
package io.github.cyrorio.btscombat;

import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.network.S2CPlayerUnlockedSlots;
import io.github.cyrorio.btscombat.network.S2CSkillAndChargesCooldown;
import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.github.cyrorio.btscombat.utils.LoopingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class PlayerSkills {
    protected final Set<Skill> availableSkills = new HashSet<>(); // the same as 'skillList', but with no duplicates
    protected final List<Skill> skillList = new ArrayList<>(); // keeps the order in which skills were added
    /**
     * Indexed by hotbar slot, with null for an empty slot; updateUnlockedSlots clears every slot
     * at or above the unlocked count.
     */
    protected final Skill[] hotbarSkills = new Skill[HotbarSkillsInventory.HOTBAR_SIZE];
    protected int unlockedCount = 0;
    /**
     * Ticks left on each skill's own cooldown; getRemainingCooldown reports the larger of this and
     * mainCooldown.
     */
    protected Map<Skill, Integer> remainingCooldown = new HashMap<>();
    /**
     * A skill with no entry has full charges (getRemainingCharges falls back to getMaxCharges);
     * tickCooldown removes the entry once it refills to the maximum.
     */
    protected Map<Skill, Integer> remainingCharges = new HashMap<>();
    /**
     * Passives and currentlyLooping are keyed by skill name, so readFromNbt restores them without
     * resolving anything through WorldSkills.
     */
    protected Set<String> passives = new HashSet<>();
    protected boolean active;
    protected boolean combatAllowed;
    /**
     * Global cooldown in ticks; setCooldown and setSpecificCooldown reset it to the world's
     * overall duration, and tickCooldown lowers it by one per tick.
     */
    protected int mainCooldown = 0;
    /**
     * Set by any state change that must reach the client; tickCooldown sends a single packet and
     * clears it.
     */
    boolean clientDirty = false;
    protected Map<String, LoopingData> currentlyLooping = new HashMap<>();

    public PlayerSkills() {
        // readFromNbt replaces this only when the tag has a combatAllowed key, so tags without it
        // keep the config default.
        this.combatAllowed = BTSCombatConfig.combatAllowedByDefault;
    }

    public void readFromNbt(WorldSkills worldSkills, NBTTagCompound tag) {
        // Clearing every collection first means a reused instance keeps nothing from its previous
        // contents.
        remainingCooldown.clear();
        remainingCharges.clear();
        Arrays.fill(hotbarSkills, null);
        skillList.clear();
        availableSkills.clear();
        currentlyLooping.clear();
        passives.clear();

        NBTTagList availableSkills = tag.func_150295_c("availableSkills", 8);
        for (NBTBase availableSkill : availableSkills) {
            String string = ((NBTTagString) availableSkill).func_150285_a_();
            // toNbt writes empty strings for null entries of skillList, and those are skipped
            // here; names that worldSkills cannot resolve are dropped, and addSkill ignores
            // duplicates.
            if (!string.isEmpty()) {
                worldSkills.get(string).ifPresent(this::addSkill);
            }
        }

        NBTTagList hotbarSkills = tag.func_150295_c("hotbarSkills", 8);
        // Stored entries fill slots from index 0 in order; a name that worldSkills cannot resolve
        // leaves its slot null.
        int i = 0;
        for (NBTBase hotbarEntry : hotbarSkills) {
            this.hotbarSkills[i] = worldSkills.get(((NBTTagString) hotbarEntry).func_150285_a_()).orElse(null);
            i++;
        }

        this.active = tag.func_74767_n("active");
        this.mainCooldown = tag.func_74762_e("mainCooldown");
        this.unlockedCount = tag.func_74762_e("unlockedCount");
        if (tag.func_74764_b("combatAllowed")) {
            this.combatAllowed = tag.func_74767_n("combatAllowed");
        }

        NBTTagCompound remaining = tag.func_74775_l("remainingCooldown");
        for (String s : remaining.func_150296_c()) {
            // A stored name that no longer resolves in worldSkills is dropped, here and in
            // remainingCharges below.
            worldSkills.get(s).ifPresent(skill -> remainingCooldown.put(skill, remaining.func_74762_e(s)));
        }

        NBTTagCompound remainingChargesTag = tag.func_74775_l("remainingCharges");
        for (String s : remainingChargesTag.func_150296_c()) {
            worldSkills.get(s).ifPresent(skill -> remainingCharges.put(skill, remainingChargesTag.func_74762_e(s)));
        }
        NBTTagCompound currentlyLoopingTag = tag.func_74775_l("currentlyLooping");
        // Looping entries are restored by name without checking worldSkills; tickLoopingSkills
        // looks each name up later.
        for (String s : currentlyLoopingTag.func_150296_c()) {
            NBTTagCompound subTag = currentlyLoopingTag.func_74775_l(s);
            currentlyLooping.put(s, new LoopingData(subTag.func_74762_e("ticksPassed"), subTag.func_74762_e("loopsPassed")));
        }

        NBTTagList passivesTag = tag.func_150295_c("passives", 8);
        for (NBTBase b : passivesTag) {
            NBTTagString stringTag = (NBTTagString) b;
            passives.add(stringTag.func_150285_a_());
        }
    }

    public int getRemainingCooldown(Skill skill) {
        // Example: mainCooldown 5 with a skill cooldown of 20 gives 20, while a skill with no
        // entry reports mainCooldown alone.
        return Math.max(mainCooldown, remainingCooldown.getOrDefault(skill, 0));
    }

    /**
     * Divides whichever cooldown is longer by its full length: mainCooldown 10 against an overall
     * duration of 40 gives 0.25, otherwise item ticks are divided by skill.getCooldown(). It reads
     * the client's WorldSkills.
     */
    public double getClientCooldownProgress(Skill skill) {
        int itemCooldown = remainingCooldown.getOrDefault(skill, 0);
        if (mainCooldown > itemCooldown) {
            return (double) mainCooldown / Client.getWorldSkills().overallCooldownDuration();
        }
        return (double) itemCooldown / skill.getCooldown();
    }

    public double getClientLoopingProgress(Skill skill) {
        int ticksPassed = currentlyLooping.getOrDefault(skill.getName(), new LoopingData()).ticksPassed;
        // Fraction of the wait until the next loop application, e.g. 5 ticks passed out of 20
        // gives 0.25.
        return (double) ticksPassed / skill.getTicksBetweenLoops();
    }

    public boolean isMainCooldown(Skill skill) {
        int itemCooldown = remainingCooldown.getOrDefault(skill, 0);
        // True when the global cooldown, not the skill's own, is the longer one; on a tie the
        // skill's own cooldown counts.
        return mainCooldown > itemCooldown;
    }

    public int getRemainingCharges(Skill skill) {
        return remainingCharges.getOrDefault(skill, skill.getMaxCharges());
    }

    public boolean isCurrentlyLooping(Skill skill) {
        return currentlyLooping.containsKey(skill.getName());
    }

    /**
     * Returns the live map entry while the skill is looping, so edits to it change this state;
     * otherwise it returns a new object that is not stored.
     */
    public LoopingData getCurrentLoop(Skill skill) {
        return currentlyLooping.getOrDefault(skill.getName(), new LoopingData());
    }

    public Collection<Skill> getAvailableSkills() {
        // Returns the backing set itself; adding through it bypasses skillList, and toNbt writes
        // from skillList.
        return availableSkills;
    }

    public Optional<Skill> byIndex(int index) {
        // Indexes the insertion order of owned skills, not the hotbar; an index out of range gives
        // empty.
        return index >= 0 && index < skillList.size() && skillList.get(index) != null ? Optional.of(skillList.get(index)) : Optional.empty();
    }

    public Optional<Skill> hotbarSkillByIndex(int index) {
        return index >= 0 && index < hotbarSkills.length ? Optional.ofNullable(hotbarSkills[index]) : Optional.empty();
    }

    public void replaceHotbarIndex(int index, Skill skill) {
        // No bounds check, so an index outside the hotbar throws ArrayIndexOutOfBoundsException.
        hotbarSkills[index] = skill;
    }

    /**
     * Drops only the ownership collections; cooldowns, charges, loops, passives and hotbar slots
     * stay, unlike in removeSkill.
     */
    public void clear() {
        availableSkills.clear();
        skillList.clear();
    }

    public void clearHotbar() {
        Arrays.fill(hotbarSkills, null);
    }

    public boolean hasSkill(Skill skill) {
        return availableSkills.contains(skill);
    }

    public void addSkill(Skill skill) {
        // The set rejects duplicates, so each skill enters skillList at most once.
        if (availableSkills.add(skill)) {
            skillList.add(skill);
        }
    }

    /**
     * Removes every trace of the skill, including hotbar slots compared by identity; it does not
     * set clientDirty.
     */
    public void removeSkill(Skill skill) {
        availableSkills.remove(skill);
        skillList.remove(skill);
        remainingCooldown.remove(skill);
        remainingCharges.remove(skill);
        currentlyLooping.remove(skill.getName());
        passives.remove(skill.getName());
        for (int i = 0; i < hotbarSkills.length; i++) {
            if (hotbarSkills[i] == skill) {
                hotbarSkills[i] = null;
            }
        }
    }

    public boolean isEmpty() {
        return availableSkills.isEmpty();
    }

    public boolean isHotbarEmpty() {
        return Arrays.stream(hotbarSkills).allMatch(Objects::isNull);
    }

    public void tick(EntityPlayer player) {
        // All three steps run only while this world flag is false; a cooldown set by a loop
        // finishing here is sent with the next tick's packet, because tickCooldown has already
        // run.
        if (!player.field_70170_p.field_72995_K) {
            tickCooldown(player);
            tickLoopingSkills(player);
            updateUnlockedSlots(player);
        }
    }

    public void tickLoopingSkills(EntityPlayer player) {
        Iterator<Map.Entry<String, LoopingData>> iterator = currentlyLooping.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LoopingData> entry = iterator.next();
            // get() is called without a presence check, so a looping name that has no server skill
            // throws NoSuchElementException.
            Skill skill = WorldSkills.getServerSkills().get(entry.getKey()).get();
            LoopingData loopingData = entry.getValue();
            // Example: with getTicksBetweenLoops 20, the skill is applied on the 20th tick, then
            // ticksPassed returns to 0 and loopsPassed goes up by one.
            loopingData.ticksPassed += 1;
            if (loopingData.ticksPassed >= skill.getTicksBetweenLoops()) {
                ServerSkillDataManager.tryApplySkill((EntityPlayerMP) player, this, skill);
                loopingData.ticksPassed = 0;
                loopingData.loopsPassed += 1;
            }
            // startLoopingSkill begins at loopsPassed 1, so with getLoopsBeforeCooldown 3 this
            // loop applies the skill twice before setting the cooldown and removing the entry
            // through the iterator.
            if (loopingData.loopsPassed >= skill.getLoopsBeforeCooldown()) {
                setCooldown(skill);
                iterator.remove();
            }
        }
    }

    public boolean isPassiveActive(Skill skill) {
        return passives.contains(skill.getName());
    }

    /**
     * Both passive mutators mark clientDirty, so the next tick sends the new set.
     */
    public void addPassiveSkill(Skill skill) {
        passives.add(skill.getName());
        dirty();
    }

    public void removePassiveSkill(Skill skill) {
        passives.remove(skill.getName());
        dirty();
    }

    public Set<String> getPassives() {
        return passives;
    }

    public void setUnlockedSlots(int amount) {
        // updateUnlockedSlots overwrites this on the next server tick if it differs from the
        // permission count.
        unlockedCount = amount;
    }

    public int getUnlockedSlotCount() {
        return unlockedCount;
    }

    public boolean canUse(Skill toUse, EntityPlayerMP player) {
        // Cooldown is not checked here, only charges and, when the skill requires ground, the
        // player's field_70122_E flag.
        return getRemainingCharges(toUse) > 0 && (!toUse.isRequiresGround() || player.field_70122_E);
    }


    public void updateClientCooldownsAndCharges(
            int globalCooldown,
            Map<Skill, Integer> skillCooldowns,
            Map<Skill, Integer> charges,
            Map<String, LoopingData> currentlyLooping,
            Set<String> passives
    ) {
        // The arguments are assigned rather than copied, so later edits to those objects show up
        // here.
        this.mainCooldown = globalCooldown;
        this.remainingCooldown = skillCooldowns;
        this.remainingCharges = charges;
        this.currentlyLooping = currentlyLooping;
        this.passives = passives;
    }

    public boolean isActive() {
        return active;
    }

    public void trySetActive(boolean enabled) {
        // Requests are ignored while combat is locked.
        if (!combatAllowed) {
            return;
        }
        this.active = enabled;
    }

    public boolean isHotbarSlotLocked(int index) {
        // Example: with unlockedCount 3, indexes 0 to 2 are open and 3 and above are locked.
        return index >= unlockedCount;
    }

    public void lockCombat(boolean lock) {
        // Both locking and unlocking turn active off.
        combatAllowed = !lock;
        if (this.active) {
            this.active = false;
        }
    }

    private void updateUnlockedSlots(EntityPlayer player) {
        if (player.field_70170_p.field_72995_K) {
            return;
        }
        int unlocked = 0;
        // Permissions are checked in list order and counting stops at the first one missing, so
        // slots unlock only as a prefix: holding the first and third but not the second unlocks
        // one slot.
        for (String perm : Permissions.SLOT_PERMISSIONS) {
            if (!Permissions.hasPermission(player, perm)) {
                break;
            }
            unlocked++;
        }
        boolean sync = false;
        // Skills in slots past the unlocked count are removed and a full player sync is sent; the
        // new count goes out in its own packet only when it changed.
        for (int i = unlocked; i < hotbarSkills.length; i++) {
            if (hotbarSkills[i] != null) {
                hotbarSkills[i] = null;
                sync = true;
            }
        }
        if (sync) {
            ServerSkillDataManager.syncPlayer(player.func_110124_au());
        }
        if (unlocked != unlockedCount) {
            unlockedCount = unlocked;
            PacketDispatcher.sendTo(new S2CPlayerUnlockedSlots(unlocked), (EntityPlayerMP) player);
        }
    }

    /**
     * Weak keys let players that are no longer referenced elsewhere drop out even without
     * onPlayerStopWatching.
     */
    private final Set<EntityPlayerMP> watchingPlayers = Collections.newSetFromMap(new WeakHashMap<>());

    public static PlayerSkills fromNbt(WorldSkills worldSkills, NBTTagCompound tag) {
        PlayerSkills skills = new PlayerSkills();
        skills.readFromNbt(worldSkills, tag);
        return skills;
    }

    public void onPlayerBeginWatching(EntityPlayerMP player) {
        watchingPlayers.add(player);
    }

    public void onPlayerStopWatching(EntityPlayerMP player) {
        watchingPlayers.remove(player);
    }

    public Set<EntityPlayerMP> watchingPlayers() {
        return Collections.unmodifiableSet(watchingPlayers);
    }

    public NBTTagCompound toNbt() {
        NBTTagCompound tag = new NBTTagCompound();


        NBTTagList availableSkills = new NBTTagList();
        // Writes skillList rather than the set to keep insertion order; null skills and null
        // hotbar slots become empty strings.
        for (Skill availableSkill : skillList) {
            availableSkills.func_74742_a(new NBTTagString(availableSkill == null ? "" : availableSkill.getName()));
        }
        tag.func_74782_a("availableSkills", availableSkills);


        NBTTagList hotbarSkills = new NBTTagList();
        for (Skill hotbarSkill : this.hotbarSkills) {
            hotbarSkills.func_74742_a(new NBTTagString(hotbarSkill == null ? "" : hotbarSkill.getName()));
        }
        tag.func_74782_a("hotbarSkills", hotbarSkills);

        tag.func_74757_a("active", active);
        tag.func_74768_a("mainCooldown", mainCooldown);
        tag.func_74768_a("unlockedCount", unlockedCount);
        tag.func_74757_a("combatAllowed", combatAllowed);

        NBTTagCompound remaining = new NBTTagCompound();
        // Cooldown, charge and loop maps are keyed by skill name, matching what readFromNbt reads
        // back.
        for (Map.Entry<Skill, Integer> entry : remainingCooldown.entrySet()) {
            remaining.func_74768_a(entry.getKey().getName(), entry.getValue());
        }
        tag.func_74782_a("remainingCooldown", remaining);

        NBTTagCompound remainingCharge = new NBTTagCompound();
        for (Map.Entry<Skill, Integer> entry : remainingCharges.entrySet()) {
            remainingCharge.func_74768_a(entry.getKey().getName(), entry.getValue());
        }
        tag.func_74782_a("remainingCharges", remainingCharge);

        NBTTagCompound currentlyLoopingTag = new NBTTagCompound();
        for (Map.Entry<String, LoopingData> entry : currentlyLooping.entrySet()) {
            LoopingData loopingData = entry.getValue();
            NBTTagCompound subTag = new NBTTagCompound();
            subTag.func_74768_a("ticksPassed", loopingData.ticksPassed);
            subTag.func_74768_a("loopsPassed", loopingData.loopsPassed);
            currentlyLoopingTag.func_74782_a(entry.getKey(), subTag);
        }
        NBTTagList passiveList = new NBTTagList();
        for (String skill : passives) {
            passiveList.func_74742_a(new NBTTagString(skill));
        }
        tag.func_74782_a("passives", passiveList);
        tag.func_74782_a("currentlyLooping", currentlyLoopingTag);

        return tag;
    }

    /**
     * Applies one use: the global cooldown restarts, the skill's own cooldown is set, and one
     * charge is spent, counting from the maximum when there is no entry (max 3 leaves 2). It does
     * not set clientDirty.
     */
    public void setCooldown(Skill skill) {
        mainCooldown = WorldSkills.getServerSkills().overallCooldownDuration();
        remainingCooldown.put(skill, skill.getCooldown());
        if (remainingCharges.containsKey(skill)) {
            remainingCharges.put(skill, remainingCharges.get(skill) - 1);
        } else {
            remainingCharges.put(skill, skill.getMaxCharges() - 1);
        }

    }

    /**
     * Empties the skill: its passive and loop stop, charges become 0 and its cooldown is set to
     * the given ticks; tickCooldown then refills one charge per cooldown period.
     */
    public void setSpecificCooldown(Skill skill, int ticks) {
        removePassiveSkill(skill);
        stopLoopingSkill(skill);
        mainCooldown = WorldSkills.getServerSkills().overallCooldownDuration();
        remainingCooldown.put(skill, ticks);
        remainingCharges.put(skill, 0);
        dirty();
    }

    /**
     * With both entries gone the skill has full charges and no cooldown of its own; mainCooldown
     * is unchanged.
     */
    public void removeCooldown(Skill skill) {
        remainingCooldown.remove(skill);
        remainingCharges.remove(skill);
        dirty();
    }

    public void startLoopingSkill(Skill skill) {
        // Does nothing if the skill is already looping, so current progress is not reset.
        if (!currentlyLooping.containsKey(skill.getName())) {
            currentlyLooping.put(skill.getName(), new LoopingData(0, 1));
        }
    }

    public void stopLoopingSkill(Skill skill) {
        currentlyLooping.remove(skill.getName());
    }

    private void tickCooldown(EntityPlayer player) {
        Iterator<Map.Entry<Skill, Integer>> iterator = remainingCooldown.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Skill, Integer> cooldownEntry = iterator.next();
            Skill skill = cooldownEntry.getKey();
            // An entry at 1 or below ends a period. With max 3 and 1 charge, the charge count
            // rises to 2 and a new full cooldown starts. At max the charge entry is removed but
            // the cooldown entry is kept, and the else branch below removes it on the next tick.
            // Replacing the value of an existing key does not break the iteration.
            if (cooldownEntry.getValue() <= 1) {
                if (remainingCharges.containsKey(skill)) {
                    int newCharges = remainingCharges.get(skill) + 1;
                    if (newCharges >= skill.getMaxCharges()) {
                        remainingCharges.remove(skill);
                    } else {
                        remainingCharges.put(skill, newCharges);
                        remainingCooldown.put(skill, skill.getCooldown());
                    }
                    clientDirty = true;
                } else {
                    iterator.remove();
                    clientDirty = true;
                }
            } else {
                // Every running cooldown marks the state dirty, so a packet goes out on each tick
                // while one is active.
                remainingCooldown.put(skill, cooldownEntry.getValue() - 1);
                clientDirty = true;
            }
        }
        if (mainCooldown > 0) {
            mainCooldown--;
            clientDirty = true;
        }
        if (clientDirty) {
            PacketDispatcher.sendTo(
                    new S2CSkillAndChargesCooldown(mainCooldown, remainingCooldown, remainingCharges, currentlyLooping, passives),
                    (EntityPlayerMP) player
            );
            clientDirty = false;
        }

    }

    /**
     * Package-private hook that mutators use to request a sync on the next tick.
     */
    void dirty() {
        clientDirty = true;
    }

    public boolean isCombatAllowed() {
        return combatAllowed;
    }
}
