// Stand-in for Minecraft's NBTPrimitive: common base of the numeric NBT tags.
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {

    /** Returns the value as an int (floating values are floored). */
    public abstract int func_150287_d();

    /** Returns the value as a byte (the int value truncated). */
    public byte func_150290_f() {
        return (byte) func_150287_d();
    }
}
