// Stand-in for Minecraft's RenderItem: an item drawn into a GUI is kept for the frame.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

import standin.Host;

public class RenderItem {
    public void func_175042_a(ItemStack stack, int x, int y) {
        if (!stack.func_190926_b()) {
            Host.draw("item " + stack.func_77973_b().getRegistryName() + " at " + x + "," + y);
        }
    }
}
