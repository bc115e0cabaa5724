// Stand-in for Minecraft's Container: the slots of an open menu. A click is left to the subclass;
// closing throws away what the cursor carries.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, EntityPlayer player) {
        return ItemStack.field_190927_a;
    }

    public void func_75142_b() {
    }

    public void func_75134_a(EntityPlayer player) {
        player.field_71071_by.func_70437_b(ItemStack.field_190927_a);
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return ItemStack.field_190927_a;
    }

    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return true;
    }

    public boolean func_94531_b(Slot slot) {
        return true;
    }
}
