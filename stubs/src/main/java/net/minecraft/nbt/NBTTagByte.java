// Stand-in for Minecraft's NBTTagByte: a single byte NBT tag (type id 1).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Reading does no size accounting here, unlike Minecraft, whose read takes a depth and an
 * NBTSizeTracker and charges each tag to it.
 */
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
    void write(DataOutput out) throws IOException {
        out.writeByte(data);
    }

    @Override
    void read(DataInput in) throws IOException {
        data = in.readByte();
    }

    @Override
    public int func_150287_d() {
        return data;
    }
}
