// Stand-in for Minecraft's NBTTagDouble: a single double NBT tag (type id 6).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTPrimitive {

    private double data;

    public NBTTagDouble(double data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 6;
    }

    @Override
    public NBTTagDouble func_74737_b() {
        return new NBTTagDouble(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeDouble(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readDouble();
    }

    @Override
    public int func_150287_d() {
        return (int) Math.floor(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagDouble && Double.compare(data, ((NBTTagDouble) o).data) == 0;
    }

    @Override
    public int hashCode() {
        return 6 * 31 + Double.hashCode(data);
    }

    @Override
    public String toString() {
        return data + "d";
    }
}
