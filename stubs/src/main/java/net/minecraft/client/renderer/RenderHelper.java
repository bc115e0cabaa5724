// Stand-in for Minecraft's RenderHelper. Lighting is not rebuilt.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
