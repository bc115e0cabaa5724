// Stand-in for Forge's IForgeRegistry: registration by registry name.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * A class here, unlike Forge's IForgeRegistry, which is an interface.
 */
public class IForgeRegistry<V extends IForgeRegistryEntry<V>> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(V value) {
        if (value.getRegistryName() == null || entries.putIfAbsent(value.getRegistryName(), value) != null) {
            throw new IllegalArgumentException("Missing or duplicate registry name: " + value.getRegistryName());
        }
    }

    public V getValue(ResourceLocation name) {
        return entries.get(name);
    }
}
