// Stand-in for Minecraft's ScaledResolution at a GUI scale of 2.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scaledWidth;
    private final int scaledHeight;

    public ScaledResolution(Minecraft mc) {
        // Truncates, where Minecraft rounds up, so a width of 855 gives 427, not 428.
        this.scaledWidth = mc.field_71443_c / 2;
        this.scaledHeight = mc.field_71440_d / 2;
    }

    public int func_78326_a() {
        return scaledWidth;
    }

    public int func_78328_b() {
        return scaledHeight;
    }

    public double func_78327_c() {
        return scaledWidth;
    }

    public double func_78324_d() {
        return scaledHeight;
    }
}
