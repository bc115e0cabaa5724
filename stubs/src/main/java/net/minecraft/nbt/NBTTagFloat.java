// Stand-in for Minecraft's NBTTagFloat: a single float NBT tag (type id 5).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTPrimitive {

    private float data;

    public NBTTagFloat(float data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 5;
    }

    @Override
    public NBTTagFloat func_74737_b() {
        return new NBTTagFloat(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeFloat(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readFloat();
    }

    @Override
    public int func_150287_d() {
        return (int) Math.floor(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagFloat && Float.compare(data, ((NBTTagFloat) o).data) == 0;
    }

    @Override
    public int hashCode() {
        return 5 * 31 + Float.hashCode(data);
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
