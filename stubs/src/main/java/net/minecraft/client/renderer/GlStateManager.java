// Stand-in for Minecraft's GlStateManager. Rendering is not rebuilt: GL state calls do nothing.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static void func_179128_n(int mode) {
    }

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179096_D() {
    }

    public static void func_179130_a(double left, double right, double bottom, double top, double zNear, double zFar) {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_179091_B() {
    }

    public static void func_179101_C() {
    }

    public static void func_179097_i() {
    }

    public static void func_179126_j() {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_187428_a(SourceFactor srcColor, DestFactor dstColor, SourceFactor srcAlpha, DestFactor dstAlpha) {
    }

    public static void func_187401_a(SourceFactor src, DestFactor dst) {
    }

    /**
     * Only three of the factors in Minecraft's enum are defined here.
     */
    public enum SourceFactor {
        ONE, ZERO, SRC_ALPHA
    }

    public enum DestFactor {
        ONE, ZERO, ONE_MINUS_SRC_ALPHA
    }
}
