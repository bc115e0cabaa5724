/*
 * Holds one skill's definition: its item, cooldown, charge count, looping settings, passive flag,
 * deactivation skill name and ground requirement. fromNbt rebuilds a Skill from the keys that
 * toNbt writes, and PlayerSkills reads the getters to run its cooldowns, charges and loops. The
 * item is copied on the way in and on the way out, and the name is fixed once the skill is built.
 */
package io.github.cyrorio.btscombat;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Definition of a skill and its tuning values, owned by a WorldSkills instance that some setters
 * mark dirty.
 */
public class Skill {
    private final WorldSkills skills;
    /**
     * Final, so the name that PlayerSkills uses as the key for loops and passives, and that it
     * saves to NBT, cannot change after construction.
     */
    private final String name;
    private ItemStack item;
    /**
     * Per-skill timer in ticks. PlayerSkills.setCooldown restarts the timer at this value on each
     * use, and getClientCooldownProgress divides the ticks left by it.
     */
    private int cooldownTicks;
    /**
     * When PlayerSkills has no charge entry for this skill, it counts this many charges as
     * available.
     */
    private int maxCharges;
    private boolean shouldLoop;
    private int ticksBetweenLoops;
    /**
     * PlayerSkills starts a loop at loop 1, so a value of 3 applies the skill twice before the
     * cooldown begins.
     */
    private int loopsBeforeCooldown;
    private boolean passive;
    /**
     * May be null. toNbt writes null as an empty string, so after a save and load this holds that
     * string instead of null.
     */
    private String deactivationSkill;
    private boolean requiresGround;

    /**
     * Cooldown comes before maxCharges here, unlike the field order. fromNbt depends on this
     * argument order.
     */
    public Skill(WorldSkills skills, String name, ItemStack stack, int cooldown, int maxCharges, boolean shouldLoop, int ticksBetweenLoops, int loopsBeforeCooldown, boolean passive, @Nullable String deactivationSkill, boolean requiresGround) {
        this.skills = skills;

        this.name = name;
        this.item = stack;
        this.cooldownTicks = cooldown;

        this.shouldLoop = shouldLoop;
        this.maxCharges = maxCharges;
        this.ticksBetweenLoops = ticksBetweenLoops;
        this.loopsBeforeCooldown = loopsBeforeCooldown;
        this.passive = passive;
        this.deactivationSkill = deactivationSkill;
        this.requiresGround = requiresGround;

    }

    /**
     * Keys must match those written by toNbt. Missing keys take the NBT defaults.
     */
    public static Skill fromNbt(WorldSkills skills, NBTTagCompound tag) {
        return new Skill(
                skills,
                tag.func_74779_i("name"),
                new ItemStack(tag.func_74775_l("item")),
                tag.func_74762_e("cooldown"),
                tag.func_74762_e("charges"),
                tag.func_74767_n("shouldLoop"),
                tag.func_74762_e("ticksBetweenLoops"),
                tag.func_74762_e("loopsBeforeCooldown"),
                tag.func_74767_n("passive"),
                tag.func_74779_i("deactivationSkill"),
                tag.func_74767_n("requiresGround")
        );
    }

    public NBTBase toNbt() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("name", name);
        // The item is stored as a nested compound, the same one that fromNbt passes to the
        // ItemStack constructor.
        tag.func_74782_a("item", item.func_77955_b(new NBTTagCompound()));
        tag.func_74768_a("cooldown", cooldownTicks);
        tag.func_74768_a("charges", maxCharges);
        tag.func_74757_a("shouldLoop", shouldLoop);
        tag.func_74768_a("ticksBetweenLoops", ticksBetweenLoops);
        tag.func_74768_a("loopsBeforeCooldown", loopsBeforeCooldown);
        tag.func_74757_a("passive", passive);
        tag.func_74778_a("deactivationSkill", deactivationSkill == null ? "" : deactivationSkill);
        tag.func_74757_a("requiresGround", requiresGround);
        return tag;
    }

    public String getName() {
        return name;
    }

    public ItemStack getItem() {
        // Returns a copy, so callers cannot change the stored stack through it.
        return this.item.func_77946_l();
    }

    public void setItem(ItemStack stack) {
        // Only setItem and setShouldLoop mark the owning WorldSkills dirty. The other setters do
        // not.
        this.markDirty();
        ItemStack item = stack.func_77946_l();
        // The stored stack is a copy with its count set to 1, whatever count the caller's stack
        // has.
        item.func_190920_e(1);
        this.item = item;
    }

    public int getCooldown() {
        return cooldownTicks;
    }

    /**
     * Timers already running in PlayerSkills keep their values. The new value applies from the
     * next use or recharge.
     */
    public void setCooldown(int cooldown) {
        this.cooldownTicks = cooldown;
    }

    public boolean isShouldLoop() {
        return shouldLoop;
    }

    public void setShouldLoop(boolean shouldLoop) {
        this.shouldLoop = shouldLoop;
        markDirty();
    }

    public int getMaxCharges() {
        return maxCharges;
    }

    public void setMaxCharges(int maxCharges) {
        // PlayerSkills.tickCooldown checks restored charges against this value, so a change takes
        // effect at the next recharge.
        this.maxCharges = maxCharges;
    }

    public void setTicksBetweenLoops(int ticksBetweenLoops) {
        this.ticksBetweenLoops = ticksBetweenLoops;
    }

    public int getTicksBetweenLoops() {
        return ticksBetweenLoops;
    }

    public int getLoopsBeforeCooldown() {
        return loopsBeforeCooldown;
    }

    public void setLoopsBeforeCooldown(int loopsBeforeCooldown) {
        this.loopsBeforeCooldown = loopsBeforeCooldown;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public boolean isPassive() {
        return passive;
    }

    public String getDeactivationSkill() {
        return deactivationSkill;
    }

    public void setDeactivationSkill(String deactivationSkill) {
        this.deactivationSkill = deactivationSkill;
    }

    public boolean isRequiresGround() {
        return requiresGround;
    }

    public void setRequiresGround(boolean requiresGround) {
        this.requiresGround = requiresGround;
    }

    private void markDirty() {
        // When skills is null, nothing is marked.
        if (skills != null)
            skills.func_76185_a();
    }
}
