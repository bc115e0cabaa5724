/*
 * Shows a player's available skills as an IInventory, one skill per slot, with each slot holding
 * that skill's item. Removal and decrement return a copy of the item and never change the skill
 * list, and setting a slot does nothing. So placing the inventory's items elsewhere never depletes
 * it. Opening, closing and the numeric field methods do nothing.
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

public class AvailableSkillsInventory implements IInventory {

    protected final WorldSkills worldSkills;
    protected final PlayerSkills skills;

    public AvailableSkillsInventory(WorldSkills worldSkills, PlayerSkills skills) {
        this.worldSkills = worldSkills;
        this.skills = skills;
    }

    @Override
    public int func_70302_i_() {
        // The size follows the current available-skill list, so it can change while the menu is
        // open.
        return this.skills.getAvailableSkills().size();
    }

    @Override
    public boolean func_191420_l() {
        return this.skills.isEmpty();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // An index with no skill yields the empty stack rather than failing.
        return this.skills.byIndex(index)
                .map(Skill::getItem)
                .orElse(ItemStack.field_190927_a);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // A count of zero or below gives the empty stack. Any other count returns a copy of the
        // skill's whole item, since removal here never takes anything away.
        if (count <= 0) {
            return ItemStack.field_190927_a;
        }
        return this.func_70304_b(index).func_77946_l();
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return this.skills.byIndex(index)
                .map(Skill::getItem)
                .orElse(ItemStack.field_190927_a)
                .func_77946_l();
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
    }

    @Override
    public int func_70297_j_() {
        // Each slot holds at most one item, which caps how much NoDropContainer places per click.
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
        // Accepts any item that maps to a skill known to the world, whether or not this player has
        // it.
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
        // Unlike every other mutator here, clearing does change the underlying PlayerSkills.
        this.skills.clear();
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
