// Stand-in for Minecraft's NBTTagLong: a single long NBT tag (type id 4).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTPrimitive {

    private long data;

    public NBTTagLong(long data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 4;
    }

    @Override
    public NBTTagLong func_74737_b() {
        return new NBTTagLong(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeLong(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readLong();
    }

    @Override
    public int func_150287_d() {
        return (int) data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagLong && Long.compare(data, ((NBTTagLong) o).data) == 0;
    }

    @Override
    public int hashCode() {
        return 4 * 31 + Long.hashCode(data);
    }

    @Override
    public String toString() {
        return data + "L";
    }
}
