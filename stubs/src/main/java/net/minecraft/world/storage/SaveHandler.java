// Stand-in for Minecraft's SaveHandler: the world directory with its data and playerdata folders.
package net.minecraft.world.storage;

import java.io.File;

import net.minecraft.util.datafix.DataFixer;

public class SaveHandler {
    private final File field_75770_b;
    private final File field_75771_c;
    private final File field_75768_d;

    /**
     * No session.lock is written here, unlike Minecraft's SaveHandler, which locks the directory
     * on creation.
     */
    public SaveHandler(File savesDirectory, String directoryName, boolean storePlayerData, DataFixer dataFixer) {
        this.field_75770_b = new File(savesDirectory, directoryName);
        this.field_75770_b.mkdirs();
        this.field_75771_c = new File(field_75770_b, "playerdata");
        this.field_75768_d = new File(field_75770_b, "data");
        this.field_75768_d.mkdirs();
        if (storePlayerData) {
            this.field_75771_c.mkdirs();
        }
    }

    public File func_75765_b() {
        return field_75770_b;
    }

    public File func_75758_b(String name) {
        return new File(field_75768_d, name + ".dat");
    }
}
