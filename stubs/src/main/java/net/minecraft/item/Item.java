// Stand-in for Minecraft's Item: an item type known by its registry name. Any name asked for
// exists; the display name is made from the name's path ("blaze_rod" -> "Blaze Rod").
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new HashMap<>();
    private final ResourceLocation name;

    private Item(ResourceLocation name) {
        this.name = name;
    }

    public static Item func_111206_d(String name) {
        return REGISTRY.computeIfAbsent(new ResourceLocation(name), Item::new);
    }

    public ResourceLocation getRegistryName() {
        return name;
    }

    public String func_77653_i(ItemStack stack) {
        StringBuilder out = new StringBuilder();
        for (String word : name.func_110623_a().split("_")) {
            if (!word.isEmpty()) {
                out.append(out.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return out.toString();
    }
}
