// Stand-in for Minecraft's GameSettings: whether the GUI is hidden, and the key bindings.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class GameSettings {
    public boolean field_74319_N;
    public final List<KeyBinding> field_74324_K = new ArrayList<>();
}
