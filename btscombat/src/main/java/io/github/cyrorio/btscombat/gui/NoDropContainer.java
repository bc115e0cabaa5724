/*
 * A Container whose clicks never drop anything into the world. Only left and right PICKUP clicks
 * are handled. Every other click type returns the empty stack without changing any slot. Clicking
 * outside the window and closing the container both delete the held stack. Clicking a filled slot
 * while holding something deletes the held stack instead of swapping it.
 */
package io.github.cyrorio.btscombat.gui;

import com.google.common.collect.Sets;

import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class NoDropContainer extends Container {
    /**
     * The drag-tracking state is reset by func_94533_d; no drag is ever started, because only
     * PICKUP clicks are processed.
     */
    protected int field_94535_f = -1;
    protected int field_94536_g;
    protected final Set<Slot> field_94537_h = Sets.newHashSet();

    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, EntityPlayer player) {
        ItemStack oldStack = ItemStack.field_190927_a;
        InventoryPlayer inventoryplayer = player.field_71071_by;

        if (clickTypeIn == ClickType.PICKUP && (dragType == 0 || dragType == 1)) {
            // Slot id -999 is a click outside the window. The held stack is deleted rather than
            // dropped as an item entity.
            if (slotId == -999) {
                if (!inventoryplayer.func_70445_o().func_190926_b()) {
                    inventoryplayer.func_70437_b(ItemStack.field_190927_a);
                }
            } else {
                // Other negative ids are ignored before the list lookup, which would otherwise
                // throw.
                if (slotId < 0) {
                    return ItemStack.field_190927_a;
                }
                Slot theSlot = this.field_75151_b.get(slotId);
                if (theSlot != null) {
                    ItemStack slotStack = theSlot.func_75211_c();
                    ItemStack movedItem = inventoryplayer.func_70445_o();

                    if (!slotStack.func_190926_b()) {
                        // The return value is a copy of the slot's stack as it was before the
                        // click, or empty.
                        oldStack = slotStack.func_77946_l();
                    }
                    if (slotStack.func_190926_b()) {
                        if (!movedItem.func_190926_b() && theSlot.func_75214_a(movedItem)) {
                            // A left click places the whole held stack and a right click places
                            // one item, capped by the slot's limit. Holding 5 with a limit of 1
                            // places 1 and leaves 4 on the cursor.
                            int placeCount = dragType == 0 ? movedItem.func_190916_E() : 1;
                            if (placeCount > theSlot.func_178170_b(movedItem)) {
                                placeCount = theSlot.func_178170_b(movedItem);
                            }
                            theSlot.func_75215_d(movedItem.func_77979_a(placeCount));
                        }
                    } else if (theSlot.func_82869_a(player)) {
                        if (movedItem.func_190926_b()) {
                            if (slotStack.func_190926_b()) {
                                theSlot.func_75215_d(ItemStack.field_190927_a);
                                inventoryplayer.func_70437_b(ItemStack.field_190927_a);
                            } else {
                                // A left click takes the whole stack and a right click takes half,
                                // rounded up: 5 gives 3.
                                int splitCount = dragType == 0 ? slotStack.func_190916_E() : (slotStack.func_190916_E() + 1) / 2;
                                inventoryplayer.func_70437_b(theSlot.func_75209_a(splitCount));
                                // If taking the split emptied the slot's stack, the slot is
                                // cleared through its own setter.
                                if (slotStack.func_190926_b()) {
                                    theSlot.func_75215_d(ItemStack.field_190927_a);
                                }
                                theSlot.func_190901_a(player, inventoryplayer.func_70445_o());
                            }
                        } else {
                            // Holding something while clicking a filled slot deletes the held
                            // stack instead of swapping it.
                            inventoryplayer.func_70437_b(ItemStack.field_190927_a);
                        }
                    }
                }
            }
            // Changes are synchronised after every handled click, but not for the ignored click
            // types.
            this.func_75142_b();
        }
        return oldStack;
    }

    @Override
    public void func_75134_a(EntityPlayer playerIn) {
        // Unlike the base container, the held stack is deleted here, not returned to the player or
        // dropped.
        InventoryPlayer inventoryplayer = playerIn.field_71071_by;
        if (!inventoryplayer.func_70445_o().func_190926_b()) {
            inventoryplayer.func_70437_b(ItemStack.field_190927_a);
        }
    }

    // Empties the inventory without dropping anything into the world
    protected void func_193327_a(EntityPlayer playerIn, World worldIn, IInventory inventoryIn) {
        // Each removal result is thrown away. Inventories that refuse removal, such as locked
        // hotbar slots, keep their contents.
        for (int j = 0; j < inventoryIn.func_70302_i_(); ++j) {
            inventoryIn.func_70304_b(j);
        }
    }

    /**
     * Resets the drag counter and the set of dragged slots.
     */
    protected void func_94533_d() {
        this.field_94536_g = 0;
        this.field_94537_h.clear();
    }
}
