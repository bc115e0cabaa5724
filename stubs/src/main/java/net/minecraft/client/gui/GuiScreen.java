// Stand-in for Minecraft's GuiScreen: its size, its buttons and the calls the host makes on it.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    public boolean field_146291_p;

    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    protected <T extends GuiButton> T func_189646_b(T button) {
        field_146292_n.add(button);
        return button;
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            button.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
        }
    }

    public void func_146276_q_() {
    }

    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /**
     * Presses the button with this id as a click on it would, if it is visible and enabled.
     */
    public boolean pressButton(int id) throws IOException {
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.field_146127_k == id && button.field_146125_m && button.field_146124_l) {
                func_146284_a(button);
                return true;
            }
        }
        return false;
    }

    public void func_146281_b() {
    }
}
