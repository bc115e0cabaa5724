/*
 * A write-only slot area on the server: every slot reads as empty, and a stack placed in it that
 * matches a known world skill removes that skill and sends the updated all-skills list back to
 * this player. The slot count is the hotbar size shared with the client-side hotbar inventory.
 * Stacks the world skill set does not recognise fail the validity check and are ignored by the
 * setter.
 */
package io.github.cyrorio.btscombat.server.gui;

import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.network.S2CPlayerSkills;
import io.github.cyrorio.btscombat.server.FakePlayerAllSkills;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class GlobalSkillListHotbarServerInventory implements IInventory {


    private final EntityPlayerMP player;
    private final WorldSkills worldSkills;

    public GlobalSkillListHotbarServerInventory(EntityPlayerMP player, WorldSkills worldSkills) {
        this.player = player;
        this.worldSkills = worldSkills;

    }

    @Override
    public int func_70302_i_() {
        return HotbarSkillsInventory.HOTBAR_SIZE;
    }

    @Override
    public boolean func_191420_l() {
        // Emptiness depends on whether any world skills exist, not on slot contents, since the
        // slots never hold anything here.
        return worldSkills.values().isEmpty();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        if (count == 0) {
            return ItemStack.field_190927_a;
        }
        // The slot getter here always returns the empty stack, so any non-zero count still gives a
        // copy of an empty stack.
        return func_70304_b(index).func_77946_l();
    }

    @Override
    public ItemStack func_70304_b(int index) {
        return ItemStack.field_190927_a;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Placing a skill item here deletes that skill and resends the full skill list to the player
        Skill skill = worldSkills.byItem(stack).orElse(null);
        // Stacks that map to no skill are dropped and nothing changes.
        if (skill == null) {
            return;
        }
        ServerSkillDataManager.removeSkillAndSync(skill);
        // The list sent is the one stored under the fake player's UUID and is read after the
        // removal, so it no longer holds the removed skill; the packet is built with the flag set
        // to true.
        PacketDispatcher.sendTo(
                new S2CPlayerSkills(ServerSkillDataManager.getPlayerSkills(FakePlayerAllSkills.PLAYER_UUID), true),
                player
        );
    }

    @Override
    public int func_70297_j_() {
        // At most one item per slot.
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
        // Accepts only stacks that map to a world skill, the same lookup the setter uses.
        return worldSkills.byItem(stack).isPresent();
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
