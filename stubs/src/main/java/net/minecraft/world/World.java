// Stand-in for Minecraft's World: its dimension, side, time and saved data. Saved data is read
// from and written to <world>/data/<name>.dat as gzipped NBT under "data".
package net.minecraft.world;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.SaveHandler;
import net.minecraft.world.storage.WorldSavedData;

public class World {
    public final WorldProvider field_73011_w;
    public final boolean field_72995_K;
    private final MinecraftServer server;
    private final SaveHandler saveHandler;
    private final Map<String, WorldSavedData> loadedData = new HashMap<>();
    private long totalWorldTime;

    public World(MinecraftServer server, SaveHandler saveHandler, int dimension, boolean isRemote) {
        this.server = server;
        this.saveHandler = saveHandler;
        this.field_73011_w = new WorldProvider(dimension);
        this.field_72995_K = isRemote;
    }

    public WorldSavedData func_72943_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = loadedData.get(name);
        if (data != null || saveHandler == null) {
            return data;
        }
        File file = saveHandler.func_75758_b(name);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            data = clazz.getConstructor(String.class).newInstance(name);
            data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        loadedData.put(name, data);
        return data;
    }

    public void func_72823_a(String name, WorldSavedData data) {
        loadedData.put(name, data);
    }

    /**
     * Writes every saved data that is marked dirty, then marks it clean.
     */
    public void saveAllData() {
        for (Map.Entry<String, WorldSavedData> entry : loadedData.entrySet()) {
            WorldSavedData data = entry.getValue();
            if (saveHandler == null || !data.func_76188_b()) {
                continue;
            }
            NBTTagCompound root = new NBTTagCompound();
            root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
            File file = saveHandler.func_75758_b(entry.getKey());
            file.getParentFile().mkdirs();
            try {
                CompressedStreamTools.func_74799_a(root, new FileOutputStream(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.func_76186_a(false);
        }
    }

    public SaveHandler func_72860_G() {
        return saveHandler;
    }

    /**
     * This time changes only through func_82738_a; a running Minecraft server world advances it by
     * one every tick.
     */
    public long func_82737_E() {
        return totalWorldTime;
    }

    public void func_82738_a(long time) {
        totalWorldTime = time;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }
}
