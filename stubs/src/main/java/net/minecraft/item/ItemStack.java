// Stand-in for Minecraft's ItemStack: an item, a count and a damage value. Air or a count of 0 is
// empty.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this(item, count, 0);
    }

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public ItemStack(NBTTagCompound tag) {
        this(tag.func_74779_i("id").isEmpty() ? null : Item.func_111206_d(tag.func_74779_i("id")),
                tag.func_74771_c("Count"), tag.func_74762_e("Damage"));
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item.getRegistryName().toString().equals("minecraft:air")
                || count <= 0;
    }

    public Item func_77973_b() {
        return item;
    }

    public int func_190916_E() {
        return func_190926_b() ? 0 : count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public ItemStack func_77946_l() {
        return func_190926_b() ? field_190927_a : new ItemStack(item, count, damage);
    }

    public ItemStack func_77979_a(int amount) {
        int taken = Math.min(amount, count);
        ItemStack split = new ItemStack(item, taken, damage);
        count -= taken;
        return split;
    }

    public boolean func_77969_a(ItemStack other) {
        // This refuses only null, so an empty other can match, while Minecraft returns false for
        // any empty other.
        return other != null && item == other.item && damage == other.damage;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74778_a("id", item == null ? "minecraft:air" : item.getRegistryName().toString());
        tag.func_74774_a("Count", (byte) count);
        // Damage is written as an int tag here, while Minecraft writes it as a short.
        tag.func_74768_a("Damage", damage);
        return tag;
    }

    public String func_82833_r() {
        return item == null ? "Air" : item.func_77653_i(this);
    }

    @Override
    public String toString() {
        return func_190926_b() ? "empty" : count + "x" + item.getRegistryName();
    }
}
