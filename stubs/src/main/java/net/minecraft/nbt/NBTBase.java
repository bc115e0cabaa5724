// Stand-in for Minecraft's NBTBase: the root of the binary NBT tag types.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    /** Returns the tag type id (1 byte, 3 int, 8 string, 9 list, 10 compound). */
    public abstract byte func_74732_a();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    static NBTBase create(byte id) throws IOException {
        switch (id) {
            case 1:
                return new NBTTagByte((byte) 0);
            case 3:
                return new NBTTagInt(0);
            case 8:
                return new NBTTagString("");
            case 9:
                return new NBTTagList();
            case 10:
                return new NBTTagCompound();
            default:
                throw new IOException("Unsupported NBT tag type " + id);
        }
    }
}
