/*
 * Builds the container behind the skill selector: a row of eight hotbar slots followed by pages of
 * skill slots laid out on a 7 by 4 grid taken from SkillSelectorScreen's constants. Hotbar slots
 * are added first, so they occupy container indices 0-7, and skill slots follow them. Every skill
 * slot knows which page it belongs to and is enabled only while that page is current. prevPage and
 * nextPage change the shared page and push it to every PageSlot through switchPage. Opening and
 * closing are forwarded to both backing inventories.
 */
package io.github.cyrorio.btscombat.gui;

import io.github.cyrorio.btscombat.BtsCombat;
import io.github.cyrorio.btscombat.WorldSkills;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class AbstractSkillSelectorMenu extends NoDropContainer {

    /**
     * One page is the 7 columns by 4 rows of the grid bounded by SLOT_MIN/MAX_X and
     * SLOT_MIN/MAX_Y.
     */
    private static final int PAGE_SIZE = 28;

    private final IInventory availableSkillsInventory;
    private final IInventory hotbarInventory;
    private final boolean isServer;
    /**
     * Starts at 0, which matches the default currentPage of every PageSlot, so page 0 is the one
     * shown when the menu opens.
     */
    private int page;


    public AbstractSkillSelectorMenu(EntityPlayer player,
            IInventory availableSkillsInventory,
            IInventory hotbarInventory,
            boolean isServer) {
        this.availableSkillsInventory = availableSkillsInventory;
        this.hotbarInventory = hotbarInventory;
        this.isServer = isServer;
        // Slots are laid out before the inventories are opened, so the slot list is complete by
        // the time either inventory sees the player.
        layoutContainer(availableSkillsInventory, hotbarInventory);
        availableSkillsInventory.func_174889_b(player);
        hotbarInventory.func_174889_b(player);
    }

    public boolean func_75145_c(EntityPlayer playerIn) {
        return true;
    }

    /**
     * Shift-click never moves a stack here; on a hotbar slot (indices below SLOT_MAX_X + 1, which
     * is 8 and equals HOTBAR_SIZE) it empties the slot through putStack, which lets the hotbar
     * inventory apply its lock and cooldown checks. The result is always empty, so nothing is
     * reported as moved.
     */
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        if (index >= 0 && index < SkillSelectorScreen.SLOT_MAX_X + 1) {
            Slot slot = this.field_75151_b.get(index);
            if (slot != null && slot.func_75216_d()) {
                slot.func_75215_d(ItemStack.field_190927_a);
            }
        }
        return ItemStack.field_190927_a;
    }

    /**
     * Rejecting every slot means no slot takes part in merging or drag-splitting.
     */
    public boolean func_94530_a(ItemStack stack, Slot slotIn) {
        return false;
    }

    public boolean func_94531_b(Slot slotIn) {
        return false;
    }

    @Override
    public void func_75134_a(EntityPlayer playerIn) {
        // The super call discards any stack still held on the cursor before both inventories are
        // told the player has closed them.
        super.func_75134_a(playerIn);
        this.hotbarInventory.func_174886_c(playerIn);
        this.availableSkillsInventory.func_174886_c(playerIn);
    }

    protected void layoutContainer(IInventory spellsInventory, IInventory hotbarInventory) {
        int slotSize = 18;
        int hotbarSlots = HotbarSkillsInventory.HOTBAR_SIZE;
        int leftCol = 20;
        int hotbarMinY = 144;
        for (int hotbarSlot = 0; hotbarSlot < hotbarSlots; hotbarSlot++) {
            this.func_75146_a(new Slot(hotbarInventory, hotbarSlot,
                    leftCol + hotbarSlot * slotSize, hotbarMinY));
        }
        // Uses the WorldSkills for the side given to the constructor, so the number of pages
        // depends on that side's skill count.
        WorldSkills worldSkills = BtsCombat.PROXY.getWorldSkills(this.isServer);

        // One spare page's worth is added to the count, and whole pages are then built until this
        // target is reached.
        int targetAmount = worldSkills.amount() + PAGE_SIZE;

        // The bound is checked only between pages. With 30 skills the target is 58: page 0 ends at
        // index 28, page 1 at 56, and since 56 < 58 page 2 is built too, giving 84 skill slots.
        for (int idx = 0, page = 0; idx < targetAmount; page += 1) {
            int minX = SkillSelectorScreen.SLOT_MIN_X;
            int maxX = SkillSelectorScreen.SLOT_MAX_X;
            int minY = SkillSelectorScreen.SLOT_MIN_Y;
            int maxY = SkillSelectorScreen.SLOT_MAX_Y;
            for (int row = minY; row <= maxY; row += 1) {
                for (int column = minX; column <= maxX; column += 1) {
                    // A slot's position is the margin plus grid cell times 18. Column 1, row 1
                    // gives x 29 and y 37. Its inventory index is its running position across all
                    // pages.
                    this.func_75146_a(new PageSlot(spellsInventory, idx,
                            SkillSelectorScreen.LEFT_MARGIN + column * slotSize,
                            SkillSelectorScreen.TOP_MARGIN + row * slotSize,
                            page));
                    idx += 1;
                }
            }
        }

    }

    private void switchPage() {
        // Steps back until the page starts within the available skill count. With 30 skills, page
        // 2 (start 56) falls back to 1. With 28 skills, page 1 (start 28) falls back to 0.
        // A page of -1 passes the loop and is raised to 0 below.
        while (this.page * PAGE_SIZE >= this.availableSkillsInventory.func_70302_i_()) {
            this.page--;
        }
        if (this.page < 0) {
            this.page = 0;
        }
        // Only PageSlots follow the page; the hotbar slots are plain Slots and stay visible.
        for (Slot inventorySlot : this.field_75151_b) {
            if (inventorySlot instanceof PageSlot) {
                ((PageSlot) inventorySlot).updatePage(this.page);
            }
        }
    }

    public void prevPage() {
        this.page--;
        switchPage();
    }

    public void nextPage() {
        this.page++;
        switchPage();
    }

    public IInventory getHotbarInventory() {
        return this.hotbarInventory;
    }

    /**
     * Reports itself enabled only while the page it was built for equals the page last pushed by
     * switchPage.
     */
    private static class PageSlot extends Slot {

        private final int page;
        private int currentPage;

        public PageSlot(IInventory inventoryIn,
                int index,
                int xPosition,
                int yPosition,
                int page) {
            super(inventoryIn, index, xPosition, yPosition);
            this.page = page;
        }

        @Override
        public boolean func_111238_b() {
            return this.page == this.currentPage;
        }

        public void updatePage(int page) {
            this.currentPage = page;
        }
    }
}
