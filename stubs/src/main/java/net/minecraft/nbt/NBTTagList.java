// Stand-in for Minecraft's NBTTagList: an NBT list (type id 9) whose elements all share one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {

    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType = 0;

    /** Appends tag. The first element fixes the list's type; elements of another type are ignored. */
    public void func_74742_a(NBTBase tag) {
        byte id = tag.func_74732_a();
        if (id == 0) {
            return;
        }
        if (tags.isEmpty()) {
            tagType = id;
        } else if (tagType != id) {
            return;
        }
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    /** Returns the string at index i, or "" if out of range or not a string. */
    public String func_150307_f(int i) {
        if (i >= 0 && i < tags.size()) {
            NBTBase tag = tags.get(i);
            if (tag instanceof NBTTagString) {
                return ((NBTTagString) tag).func_150285_a_();
            }
        }
        return "";
    }

    /** Returns the element type id, 0 for a new empty list. */
    public byte func_150303_d() {
        return tagType;
    }

    @Override
    public Iterator<NBTBase> iterator() {
        return tags.iterator();
    }

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) {
            tag.write(out);
        }
    }

    @Override
    void read(DataInput in) throws IOException {
        byte type = in.readByte();
        int count = in.readInt();
        tags.clear();
        tagType = type;
        for (int i = 0; i < count; i++) {
            NBTBase tag = NBTBase.create(type);
            tag.read(in);
            tags.add(tag);
        }
    }
}
