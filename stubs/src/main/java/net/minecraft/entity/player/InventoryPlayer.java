// Stand-in for Minecraft's InventoryPlayer: the main-hand item and the stack carried by the cursor.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    private ItemStack mainHand = ItemStack.field_190927_a;
    private ItemStack cursor = ItemStack.field_190927_a;

    public ItemStack func_70448_g() {
        return mainHand;
    }

    public void setMainHand(ItemStack stack) {
        mainHand = stack;
    }

    public ItemStack func_70445_o() {
        return cursor;
    }

    public void func_70437_b(ItemStack stack) {
        cursor = stack;
    }
}
