// Stand-in for Minecraft's ShaderUniform: a named uniform of a program holding its float values.
package net.minecraft.client.shader;

public class ShaderUniform {
    private final String name;
    private final float[] values;

    public ShaderUniform(String name, int count) {
        this.name = name;
        this.values = new float[count];
    }

    public String func_148086_a() {
        return name;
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

    public float[] getValues() {
        return values.clone();
    }
}
