// Stand-in for Minecraft's ShaderUniform: a uniform of a program holding its float values.
package net.minecraft.client.shader;

public class ShaderUniform {
    private final float[] values;

    public ShaderUniform(int count) {
        this.values = new float[count];
    }

    public void func_148090_a(float value) {
        values[0] = value;
    }

    public void func_148081_a(float v0, float v1, float v2, float v3) {
        values[0] = v0;
        values[1] = v1;
        values[2] = v2;
        values[3] = v3;
    }

    public void func_148093_b() {
    }
}
