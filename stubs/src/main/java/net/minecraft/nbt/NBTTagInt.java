// Stand-in for Minecraft's NBTTagInt: a single int NBT tag (type id 3).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTPrimitive {

    private int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 3;
    }

    @Override
    public NBTTagInt func_74737_b() {
        return new NBTTagInt(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeInt(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readInt();
    }

    @Override
    public int func_150287_d() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagInt && Integer.compare(data, ((NBTTagInt) o).data) == 0;
    }

    @Override
    public int hashCode() {
        return 3 * 31 + Integer.hashCode(data);
    }

    @Override
    public String toString() {
        return data + "";
    }
}
