// Stand-in for Minecraft's TextureManager: a texture is loaded through the resource manager the
// first time it is bound, so a missing file fails; the atlas is stitched, not read.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final IResourceManager resourceManager;
    private final Map<ResourceLocation, ITextureObject> textures = new HashMap<>();

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
        textures.put(TextureMap.field_110575_b, () -> 1);
    }

    public void func_110577_a(ResourceLocation location) {
        func_110581_b(location);
    }

    public ITextureObject func_110581_b(ResourceLocation location) {
        return textures.computeIfAbsent(location, loc -> {
            try (InputStream in = resourceManager.func_110536_a(loc).func_110527_b()) {
                int id = textures.size() + 1;
                return () -> id;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
