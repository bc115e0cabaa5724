// Stand-in for Minecraft's NBTTagShort: a single short NBT tag (type id 2).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTPrimitive {

    private short data;

    public NBTTagShort(short data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 2;
    }

    @Override
    public NBTTagShort func_74737_b() {
        return new NBTTagShort(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeShort(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readShort();
    }

    @Override
    public int func_150287_d() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagShort && Short.compare(data, ((NBTTagShort) o).data) == 0;
    }

    @Override
    public int hashCode() {
        return 2 * 31 + Short.hashCode(data);
    }

    @Override
    public String toString() {
        return data + "s";
    }
}
