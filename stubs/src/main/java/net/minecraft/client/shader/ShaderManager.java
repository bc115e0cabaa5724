// Stand-in for Minecraft's ShaderManager: reads shaders/program/<name>.json of the program's
// domain, checks that its vertex and fragment sources exist, and hands out the uniforms it
// declares (null for any other name). The program is not compiled: nothing is drawn.
package net.minecraft.client.shader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class ShaderManager {
    private final Map<String, ShaderUniform> uniforms = new HashMap<>();

    public ShaderManager(IResourceManager resourceManager, String programName) throws IOException {
        ResourceLocation program = new ResourceLocation(programName);
        JsonObject json;
        try (InputStream in = resourceManager.func_110536_a(new ResourceLocation(program.func_110624_b(),
                "shaders/program/" + program.func_110623_a() + ".json")).func_110527_b()) {
            json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        readSource(resourceManager, json.get("vertex").getAsString(), ".vsh");
        readSource(resourceManager, json.get("fragment").getAsString(), ".fsh");
        if (json.has("uniforms")) {
            for (JsonElement element : json.getAsJsonArray("uniforms")) {
                JsonObject uniform = element.getAsJsonObject();
                String name = uniform.get("name").getAsString();
                // Unlike Minecraft, only name and count are read, so type and initial values are
                // neither checked nor loaded, and every value starts at 0.
                uniforms.put(name, new ShaderUniform(uniform.get("count").getAsInt()));
            }
        }
    }

    private static void readSource(IResourceManager resourceManager, String name, String extension) throws IOException {
        ResourceLocation source = new ResourceLocation(name);
        resourceManager.func_110536_a(new ResourceLocation(source.func_110624_b(),
                "shaders/program/" + source.func_110623_a() + extension)).func_110527_b().close();
    }

    public ShaderUniform func_147991_a(String name) {
        return uniforms.get(name);
    }

    /**
     * Ignores the texture, whereas Minecraft binds it to the named sampler when the program is
     * used.
     */
    public void func_147992_a(String name, Object texture) {
    }

    public void func_147995_c() {
    }

    public void func_147993_b() {
    }
}
