// Stand-in for Minecraft's PlayerProfileCache: every player that joined, by name, kept in
// usercache.json so that offline players are found after a restart.
package net.minecraft.server.management;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerProfileCache {
    private final File file;
    private final Map<String, String> uuidsByName;

    public PlayerProfileCache(File file) {
        this.file = file;
        try {
            Map<String, String> stored = file.exists() ? new Gson().fromJson(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8), new TypeToken<LinkedHashMap<String, String>>() { }.getType()) : null;
            this.uuidsByName = stored != null ? stored : new LinkedHashMap<>();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void func_152649_a(GameProfile profile) {
        uuidsByName.put(profile.getName(), profile.getId().toString());
        try {
            Files.write(file.toPath(), new Gson().toJson(uuidsByName).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Entries here never expire and an unknown name gives null, while Minecraft's cache drops
     * expired entries and asks the profile service about unknown names.
     */
    public GameProfile func_152655_a(String name) {
        for (Map.Entry<String, String> entry : uuidsByName.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return new GameProfile(UUID.fromString(entry.getValue()), entry.getKey());
            }
        }
        return null;
    }
}
