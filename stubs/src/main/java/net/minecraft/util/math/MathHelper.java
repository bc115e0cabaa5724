// Stand-in for Minecraft's MathHelper: the two helpers the mod calls.
package net.minecraft.util.math;

public class MathHelper {
    public static double func_151237_a(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    public static double func_151238_b(double lower, double upper, double slide) {
        if (slide < 0.0D) {
            return lower;
        }
        return slide > 1.0D ? upper : lower + (upper - lower) * slide;
    }
}
