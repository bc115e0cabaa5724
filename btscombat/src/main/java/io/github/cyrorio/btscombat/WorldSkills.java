/*
 * Holds the skills defined for a world and saves them as world data on the overworld under the key
 * "magicspells". When the server-side overworld loads, onWorldLoad registers a new instance only
 * if storage has none yet, and getServerSkills later fetches that same instance from dimension 0.
 * Skills live in a name-keyed map for lookup and in a list that keeps their order, and every add
 * and remove updates both together. Changes mark the data dirty so that the world saves them
 * through the NBT writer, and the reader rebuilds both collections from a "skills" list plus an
 * optional "mainCooldown" value.
 */
package io.github.cyrorio.btscombat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "btscombat")
public class WorldSkills extends WorldSavedData implements Iterable<Skill> {
    /**
     * Skills keyed by name for lookup. Every add, remove and read updates this map and skillList
     * together, so both hold the same skills and amount() can use the map size.
     */
    private final Map<String, Skill> availableSkills = new HashMap<>();
    /**
     * Keeps skills in the order they were added or read. This is the order written to NBT and the
     * order seen through iterator() and values().
     */
    private final List<Skill> skillList = new ArrayList<>();
    /**
     * A read-only view over skillList that reflects later changes to it. Callers can iterate over
     * the skills but cannot add or remove any.
     */
    private final List<Skill> unmodifiableView = Collections.unmodifiableList(skillList);

    /**
     * The shared cooldown, 20 by default. The NBT reader replaces it only when the tag has a
     * mainCooldown entry, so a tag without one keeps whatever value this instance already had.
     */
    private int overallCooldownDuration = 20;

    public WorldSkills(String name) {
        super(name);
    }

    @SubscribeEvent
    public static void onWorldLoad(WorldEvent.Load event) {
        World world = event.getWorld();
        // Only the server side of dimension 0 gets this data, which is where getServerSkills looks
        // it up.
        if (world.field_73011_w.getDimension() != 0) {
            return;
        }
        if (world.field_72995_K) {
            return;
        }
        // Creates and stores a fresh instance only when storage holds nothing under "magicspells",
        // so skills that are already loaded are not replaced.
        if (world.func_72943_a(WorldSkills.class, "magicspells") == null) {
            world.func_72823_a("magicspells", new WorldSkills("magicspells"));
        }
    }

    public static WorldSkills getServerSkills() {
        // Gives null when the overworld's storage holds no entry under "magicspells".
        return (WorldSkills) FMLCommonHandler.instance().getMinecraftServerInstance().func_71218_a(0)
                .func_72943_a(WorldSkills.class, "magicspells");
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Both collections are cleared first, so the read fully replaces the current skills. A tag
        // without a "skills" list yields an empty list and leaves no skills.
        availableSkills.clear();
        skillList.clear();
        // Type 10 selects compound entries, and each one is parsed by Skill.fromNbt with this
        // instance passed along.
        NBTTagList skills = nbt.func_150295_c("skills", 10);
        for (NBTBase skill : skills) {
            Skill value = Skill.fromNbt(this, (NBTTagCompound) skill);
            availableSkills.put(value.getName(), value);
            skillList.add(value);
        }
        if (nbt.func_74764_b("mainCooldown")) {
            overallCooldownDuration = nbt.func_74762_e("mainCooldown");
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        // Writes skills in list order, and the reader rebuilds the list in that same order.
        NBTTagList tag = new NBTTagList();
        for (Skill skill : skillList) {
            tag.func_74742_a(skill.toNbt());
        }
        compound.func_74782_a("skills", tag);
        compound.func_74768_a("mainCooldown", overallCooldownDuration);
        return compound;
    }

    public Optional<Skill> byItem(ItemStack stack) {
        // Both sides are compared at count 1, so a stack of 16 still matches a skill whose stored
        // item has count 1. addSkill refuses a second skill with a matching item, so at most one
        // entry is expected to match.
        ItemStack withCount1 = stack.func_77946_l();
        withCount1.func_190920_e(1);
        for (Map.Entry<String, Skill> entry : availableSkills.entrySet()) {
            ItemStack entryItem = entry.getValue().getItem();
            entryItem.func_190920_e(1);
            if (entryItem.func_77969_a(withCount1)) {
                return Optional.of(entry.getValue());
            }
        }
        return Optional.empty();
    }

    public int overallCooldownDuration() {
        return overallCooldownDuration;
    }

    public Optional<Skill> get(String name) {
        return Optional.ofNullable(availableSkills.get(name));
    }

    public boolean addSkill(String name, ItemStack heldItem, int cooldown) {
        // Rejects a duplicate name, or an item already tied to a skill, by returning false without
        // changing anything.
        if (availableSkills.containsKey(name)) return false;
        if (byItem(heldItem).isPresent()) return false;

        // Stores a single-item copy, so later changes to the held stack do not reach the skill.
        ItemStack item = heldItem.func_77946_l();
        item.func_190920_e(1);

        Skill skill = new Skill(this, name, item, cooldown, 1, false, 1, 1, false, "", false);
        availableSkills.put(name, skill);
        skillList.add(skill);
        // Marks the data dirty so the world saves the new skill.
        this.func_76185_a();
        return true;
    }

    /**
     * Returns the removed skill, or null when no skill had that name; in that case nothing is
     * marked dirty.
     */
    public Skill removeSkill(String name) {
        Skill remove = availableSkills.remove(name);
        if (remove != null) {
            skillList.remove(remove);
            this.func_76185_a();
        }
        return remove;
    }

    @Override
    public Iterator<Skill> iterator() {
        return unmodifiableView.iterator();
    }

    public List<Skill> values() {
        return unmodifiableView;
    }

    public int amount() {
        return availableSkills.size();
    }

    /**
     * Replaces the shared cooldown and marks the data dirty, so the new value is saved under
     * mainCooldown.
     */
    public void setCooldown(int cooldown) {
        this.overallCooldownDuration = cooldown;
        this.func_76185_a();
    }
}
