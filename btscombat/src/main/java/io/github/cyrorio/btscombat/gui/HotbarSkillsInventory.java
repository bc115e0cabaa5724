/*
 * Exposes a player's eight hotbar skills as an IInventory. Reading a slot gives the skill's item,
 * and writing looks up the world skill for the stack's item and stores it in that slot. Removing a
 * skill is allowed only when the slot is unlocked and any skill in it has no remaining cooldown
 * and no active passive. SkillSelectorScreen calls the same canRemove check to draw lock icons.
 */
package io.github.cyrorio.btscombat.gui;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class HotbarSkillsInventory implements IInventory {

    /**
     * Eight slots, matching the hotbar row laid out by the menu and drawn by the screen.
     */
    public static final int HOTBAR_SIZE = 8;

    protected final WorldSkills worldSkills;
    protected final PlayerSkills skills;

    public HotbarSkillsInventory(WorldSkills worldSkills, PlayerSkills skills) {
        this.worldSkills = worldSkills;
        this.skills = skills;
    }

    @Override
    public int func_70302_i_() {
        return HOTBAR_SIZE;
    }

    @Override
    public boolean func_191420_l() {
        return this.skills.isHotbarEmpty();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return this.skills.hotbarSkillByIndex(index)
                .map(Skill::getItem)
                .orElse(ItemStack.field_190927_a);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // Only a count of exactly zero short-circuits. Any other count removes the whole skill
        // through func_70304_b, because a slot never holds more than one.
        if (count == 0) {
            return ItemStack.field_190927_a;
        }
        return this.func_70304_b(index).func_77946_l();
    }

    /**
     * Checks in order: a locked slot refuses; an empty slot allows; otherwise a skill still on
     * cooldown or with an active passive refuses.
     */
    public boolean canRemove(int index) {
        if (this.skills.isHotbarSlotLocked(index)) {
            return false;
        }
        if (this.func_70301_a(index).func_190926_b()) {
            return true;
        }
        Skill skill = this.skills.hotbarSkillByIndex(index).orElse(null);
        if (skill == null) {
            return false;
        }
        if (this.skills.getRemainingCooldown(skill) > 0) {
            return false;
        }
        if (this.skills.isPassiveActive(skill)) {
            return false;
        }
        return true;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // A slot that is empty or refused by canRemove leaves the hotbar unchanged and returns the
        // empty stack.
        if (this.func_70301_a(index).func_190926_b() || !this.canRemove(index)) {
            return ItemStack.field_190927_a;
        }
        Skill skill = this.skills.hotbarSkillByIndex(index).orElse(null);

        // The slot is cleared before the item is returned, so the skill leaves the hotbar as the
        // item reaches the caller.
        this.skills.replaceHotbarIndex(index, null);

        return skill.getItem();
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Locked slots ignore every write, including clearing.
        if (this.skills.isHotbarSlotLocked(index)) {
            return;
        }
        Skill skill = this.skills.hotbarSkillByIndex(index).orElse(null);
        // A skill on cooldown blocks both replacing it and clearing it.
        if (this.skills.getRemainingCooldown(skill) > 0) {
            return;
        }
        // Writing an empty stack takes the removal path, which repeats the canRemove checks. A
        // stack whose item matches no world skill is silently ignored.
        if (stack.func_190926_b()) {
            this.func_70304_b(index);
        } else {
            this.worldSkills.byItem(stack).ifPresent(newSkill -> {
                this.skills.replaceHotbarIndex(index, newSkill);
            });
        }
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        // Any item known to the world fits, even if the player has not unlocked that skill.
        return this.worldSkills.byItem(stack).isPresent();
    }

    @Override
    public int func_174887_a_(int id) {
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {

    }

    @Override
    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        // Clears the whole hotbar without the per-slot lock and cooldown checks that removal uses.
        this.skills.clearHotbar();
    }

    @Override
    public String func_70005_c_() {
        return "container.skill_selector";
    }

    @Override
    public boolean func_145818_k_() {
        return true;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation("btscombat.skill_selector_title");
    }
}
