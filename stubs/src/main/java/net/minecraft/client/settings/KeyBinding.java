// Stand-in for Minecraft's KeyBinding (with Forge's conflict context): every binding is in the
// static map by description; a press on a key code counts for each binding on that code whose
// context is active, and isPressed uses up one press.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyBinding {
    private static final Map<String, KeyBinding> field_74516_a = new HashMap<>();
    private static final IKeyConflictContext UNIVERSAL = new IKeyConflictContext() {
        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            return true;
        }
    };
    private final String keyDescription;
    private final IKeyConflictContext keyConflictContext;
    private final int keyCode;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this(description, UNIVERSAL, keyCode, category);
    }

    public KeyBinding(String description, IKeyConflictContext keyConflictContext, int keyCode, String category) {
        this.keyDescription = description;
        this.keyConflictContext = keyConflictContext;
        this.keyCode = keyCode;
        field_74516_a.put(description, this);
    }

    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : new ArrayList<>(field_74516_a.values())) {
            if (binding.keyCode == keyCode && binding.keyConflictContext.isActive()) {
                binding.pressTime++;
            }
        }
    }

    public static Map<String, KeyBinding> bindings() {
        return field_74516_a;
    }

    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public String func_151464_g() {
        return keyDescription;
    }

    public int func_151463_i() {
        return keyCode;
    }
}
