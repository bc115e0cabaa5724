// Stand-in for Minecraft's FontRenderer: nothing is rasterised; drawn text is kept for the frame,
// with its position. Every character is 6 pixels wide, formatting codes none.
package net.minecraft.client.gui;

import standin.Host;

public class FontRenderer {
    public int field_78288_b = 9;

    public int func_78256_a(String text) {
        return text.replaceAll("\u00a7.", "").length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        Host.draw("text \"" + text + "\" at " + x + "," + y);
        return x + func_78256_a(text);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, (int) x, (int) y, color);
    }
}
