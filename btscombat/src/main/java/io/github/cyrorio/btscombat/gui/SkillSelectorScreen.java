/*
 * Draws the skill selector: a centred background, the menu's slots, and three buttons under the
 * grid for previous page, next page and home. The public layout constants are shared with
 * AbstractSkillSelectorMenu, which uses them to position its paged slots. Page buttons call the
 * menu's page methods directly on the client, while home sends a C2SHomeCommand to the server. A
 * lock icon is drawn over every hotbar slot that HotbarSkillsInventory.canRemove refuses.
 */
package io.github.cyrorio.btscombat.gui;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.network.C2SHomeCommand;
import io.github.cyrorio.btscombat.network.PacketDispatcher;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.ResourceLocation;

public class SkillSelectorScreen extends GuiContainer {
    /**
     * Background sheet for the whole window.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("btscombat", "textures/gui/ability_selector.png");
    /**
     * Tile sheet for button icons and the lock icon.
     */
    public static final ResourceLocation SINGLE_UNITS_TEXTURE = new ResourceLocation("btscombat", "textures/gui/single_units.png");
    public static final int SIZE_X = 182;
    public static final int SIZE_Y = 166;
    /**
     * Slot positions are these margins plus grid cell times 18. Cells start at 1, so the first
     * slot sits one cell in from the margin.
     */
    public static final int LEFT_MARGIN = 11;
    public static final int TOP_MARGIN = 19;
    public static final int SLOT_MIN_X = 1;
    public static final int SLOT_MAX_X = 7;
    public static final int SLOT_MIN_Y = 1;
    public static final int SLOT_MAX_Y = 4;
    /**
     * Extra texture width drawn to the right of the nominal window width.
     */
    private static final int PADDING_RIGHT = 10;
    /**
     * Kept only for the foreground pass, which asks it for hotbar skills.
     */
    private final PlayerSkills skills;
    private GuiBtsBtton prevButton;
    private GuiBtsBtton nextButton;
    private GuiBtsBtton homeButton;

    public SkillSelectorScreen(AbstractSkillSelectorMenu container, PlayerSkills skills) {
        super(container);
        this.skills = skills;
        this.field_146999_f = SIZE_X;
        this.field_147000_g = SIZE_Y;
        this.field_146291_p = false;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        int slotSize = 18;
        // Centres the window. A screen width of 427 gives x = (427 - 182) / 2 = 122.
        int x = (this.field_146294_l - this.field_146999_f) / 2;
        int y = (this.field_146295_m - this.field_147000_g) / 2;

        // Places all three buttons on one row: y + 19 + (2 + 4 - 1) * 18 - 1 = y + 108.
        int buttonY = y + TOP_MARGIN + (2 + SLOT_MAX_Y - SLOT_MIN_Y) * slotSize - 1;
        // Previous sits at x + 65 with icon tile (4,3), or (5,3) while hovered.
        this.prevButton = new GuiBtsBtton(1,
                x + LEFT_MARGIN + 3 * slotSize,
                buttonY,
                4, 3, 5, 3);
        // Next sits at x + 11 + 5 * 18 - 1 = x + 100. The column offset reuses the row constants,
        // which happen to give that spot.
        this.nextButton = new GuiBtsBtton(2,
                x + LEFT_MARGIN + (2 + SLOT_MAX_Y - SLOT_MIN_Y) * slotSize - 1,
                buttonY,
                0, 3, 1, 3);
        // Home sits at x + 11 + 8 * 18 - 1 = x + 154, to the right of the last grid column.
        this.homeButton = new GuiBtsBtton(3,
                x + LEFT_MARGIN + (2 + SLOT_MAX_X - SLOT_MIN_X) * slotSize - 1,
                buttonY,
                2, 3, 3, 3);
        func_189646_b(prevButton);
        func_189646_b(nextButton);
        func_189646_b(homeButton);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Paging changes only this client's menu; no packet is sent for it.
        if (button == prevButton) {
            ((AbstractSkillSelectorMenu) this.field_147002_h).prevPage();
        } else if (button == nextButton) {
            ((AbstractSkillSelectorMenu) this.field_147002_h).nextPage();
        } else if (button == homeButton) {
            PacketDispatcher.sendToServer(new C2SHomeCommand());
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {

        // Dims the world behind the window, lets the superclass draw the background, slots and
        // foreground, then draws the hover tooltip last so it sits above everything.
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        int x = (this.field_146294_l - this.field_146999_f) / 2;
        int y = (this.field_146295_m - this.field_147000_g) / 2;
        // Draws the background from the sheet's top-left corner at the window size plus the right
        // padding, 192 by 166.
        this.func_73729_b(x, y, 0, 0, this.field_146999_f + PADDING_RIGHT, this.field_147000_g);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        this.field_146297_k.func_110434_K().func_110577_a(SINGLE_UNITS_TEXTURE);
        int slotSize = 18;
        int hotbarSlots = HotbarSkillsInventory.HOTBAR_SIZE;
        int leftCol = 20;
        int hotbarMinY = 144;
        int lockX = 135;
        int lockY = 58;
        int lockWidth = 6;
        int lockHeight = 8;
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // Depth testing is switched off so the lock draws over the slot items; it is switched back
        // on at the end so later rendering is unaffected.
        GlStateManager.func_179097_i();
        AbstractSkillSelectorMenu menu = (AbstractSkillSelectorMenu) this.field_147002_h;
        IInventory hotbarInventory = menu.getHotbarInventory();

        for (int hotbarSlot = 0; hotbarSlot < hotbarSlots; hotbarSlot++) {
            skills.hotbarSkillByIndex(hotbarSlot);
            if (hotbarInventory instanceof HotbarSkillsInventory) {
                // draw a lock icon over hotbar slots whose skill can't be removed
                if (!((HotbarSkillsInventory) hotbarInventory).canRemove(hotbarSlot)) {
                    // Centres the 6-pixel lock near the slot's middle: slot 2 at x 56 gives 56 + 8
                    // - 3 = 61, with y 148. Coordinates are relative to the window's corner in
                    // this pass.
                    this.func_146110_a(leftCol + hotbarSlot * slotSize + 8 - lockWidth / 2, hotbarMinY + 4, lockX, lockY, lockWidth, lockHeight, 256, 256);
                }
            }
        }
        GlStateManager.func_179126_j();
    }
}
