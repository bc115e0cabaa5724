// Stand-in for Minecraft's ITextureObject.
package net.minecraft.client.renderer.texture;

public interface ITextureObject {
    int func_110552_b();
}
