// Stand-in for Minecraft's NBTTagInt: a single int NBT tag (type id 3).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Reading does no size accounting here, unlike Minecraft, whose read takes a depth and an
 * NBTSizeTracker and charges each tag to it.
 */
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
    void write(DataOutput out) throws IOException {
        out.writeInt(data);
    }

    @Override
    void read(DataInput in) throws IOException {
        data = in.readInt();
    }

    @Override
    public int func_150287_d() {
        return data;
    }
}
