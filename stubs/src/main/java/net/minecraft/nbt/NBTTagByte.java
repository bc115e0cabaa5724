// Stand-in for Minecraft's NBTTagByte: a single byte NBT tag (type id 1).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTPrimitive {

    private byte data;

    public NBTTagByte(byte data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 1;
    }

    @Override
    public NBTTagByte func_74737_b() {
        return new NBTTagByte(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readByte();
    }

    @Override
    public int func_150287_d() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagByte && Byte.compare(data, ((NBTTagByte) o).data) == 0;
    }

    @Override
    public int hashCode() {
        return 1 * 31 + Byte.hashCode(data);
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
