/*
 * Draws an 18 by 18 button from an icon tile in SINGLE_UNITS_TEXTURE. While the mouse is over the
 * button it uses a second tile instead. Icon positions are given in tile units and scaled by 18
 * into texture coordinates.
 */
package io.github.cyrorio.btscombat.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;

public class GuiBtsBtton extends GuiButton {

    private final int iconX;
    private final int iconY;
    private final int iconXPressed;
    private final int iconYPressed;

    public GuiBtsBtton(int buttonId,
            int x,
            int y,
            int iconX,
            int iconY,
            int iconXPressed,
            int iconYPressed) {
        // The size is fixed at one 18-pixel tile and the label is empty, because the icon alone
        // shows what the button does.
        super(buttonId, x, y, 18, 18, "");
        this.iconX = iconX;
        this.iconY = iconY;
        this.iconXPressed = iconXPressed;
        this.iconYPressed = iconYPressed;

    }

    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (this.field_146125_m) {
            mc.func_110434_K().func_110577_a(SkillSelectorScreen.SINGLE_UNITS_TEXTURE);
            GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            // Hover is recomputed every frame from the button's bounds: left and top edges are
            // inclusive, right and bottom edges exclusive.
            this.field_146123_n = mouseX >= this.field_146128_h
                    && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f
                    && mouseY < this.field_146129_i + this.field_146121_g;
            // Alpha blending lets transparent pixels in the tile show the background through them.
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                    GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO);
            GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
            // The hovered state selects the pressed tile. For the previous-page button, tile (4,3)
            // maps to u 72 and v 54, and hovering moves it to tile (5,3), u 90.
            this.func_73729_b(this.field_146128_h,
                    this.field_146129_i,
                    (this.field_146123_n ? this.iconXPressed : this.iconX) * 18,
                    (this.field_146123_n ? this.iconYPressed : this.iconY) * 18,
                    this.field_146120_f,
                    this.field_146121_g);
        }
    }

}
