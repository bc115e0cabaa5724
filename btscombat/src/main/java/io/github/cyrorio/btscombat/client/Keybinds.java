/*
 * Creates the combat-mode key and the skill hotbar keys and registers them with Forge. It then
 * rewrites KeyBinding's static map from description to binding so that these bindings come before
 * all others. The hotbar keys count as active only while the local player's skills report active,
 * and they claim a conflict with every other context. register must run before enableHotbar() or
 * hotbar(idx) are used, since both return the static fields it fills.
 */
package io.github.cyrorio.btscombat.client;

import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import org.lwjgl.input.Keyboard;

public class Keybinds {
    /**
     * Null until register() runs.
     */
    private static KeyBinding enableHotbar;
    /**
     * Sized by HotbarSkillsInventory.HOTBAR_SIZE; register fills indices 0 to 7 with numpad 1 to
     * 8.
     */
    private static final KeyBinding[] hotbar = new KeyBinding[HotbarSkillsInventory.HOTBAR_SIZE];
    static final String CATEGORY = "key.categories.btscombat";

    public static void register() {
        enableHotbar = new KeyBinding("bts.controls.combat_mode", Keyboard.KEY_R, CATEGORY);
        // Each hotbar key's context is active only while the local player's skills are active.
        // Because conflicts() returns true, Forge treats the key as clashing with any binding on
        // the same key, whatever that binding's context. The seven bindings below repeat this same
        // context.
        hotbar[0] = new KeyBinding("bts.controls.hotbar_1", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD1, CATEGORY);
        hotbar[1] = new KeyBinding("bts.controls.hotbar_2", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD2, CATEGORY);
        hotbar[2] = new KeyBinding("bts.controls.hotbar_3", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD3, CATEGORY);
        hotbar[3] = new KeyBinding("bts.controls.hotbar_4", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD4, CATEGORY);
        hotbar[4] = new KeyBinding("bts.controls.hotbar_5", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD5, CATEGORY);
        hotbar[5] = new KeyBinding("bts.controls.hotbar_6", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD6, CATEGORY);
        hotbar[6] = new KeyBinding("bts.controls.hotbar_7", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD7, CATEGORY);
        hotbar[7] = new KeyBinding("bts.controls.hotbar_8", new IKeyConflictContext() {
            @Override
            public boolean isActive() {
                return Client.getPlayerSkills().isActive();
            }

            @Override
            public boolean conflicts(IKeyConflictContext other) {
                return true;
            }
        }, Keyboard.KEY_NUMPAD8, CATEGORY);
        // Registration adds the bindings to the game settings' list of controls before the static
        // map is reordered.
        ClientRegistry.registerKeyBinding(enableHotbar);
        for (KeyBinding keyBinding : hotbar) {
            ClientRegistry.registerKeyBinding(keyBinding);
        }
        hackKeybindsKeepOrderAndSort();
    }

    private static void hackKeybindsKeepOrderAndSort() {
        try {
            // This is a HashSet, so the set does not fix the order of these bindings among
            // themselves. The only fixed part is that they come before every other binding.
            Set<KeyBinding> ourKeybinds = new HashSet<>();

            ourKeybinds.add(enableHotbar);
            ourKeybinds.addAll(Arrays.asList(hotbar));

            // Reads KeyBinding's private static map from binding description to binding through
            // reflection.
            Field keybindField = ObfuscationReflectionHelper.findField(KeyBinding.class, "field_74516_a");
            Map<String, KeyBinding> map = (Map<String, KeyBinding>) keybindField.get(null);
            // A capacity of twice the old size leaves room for every entry without the linked map
            // resizing.
            Map<String, KeyBinding> orderedMap = new LinkedHashMap<>(map.size() * 2);
            for (KeyBinding ourKeybind : ourKeybinds) {
                orderedMap.put(ourKeybind.func_151464_g(), ourKeybind);
            }
            // Copies the remaining bindings in their existing order, skipping ours so they are not
            // added a second time after the others.
            for (Map.Entry<String, KeyBinding> oldEntry : map.entrySet()) {
                if (!ourKeybinds.contains(oldEntry.getValue())) {
                    orderedMap.put(oldEntry.getKey(), oldEntry.getValue());
                }
            }
            // Swaps the static field for the reordered map; setFailsafeFieldValue can write the
            // field even when it is final.
            EnumHelper.setFailsafeFieldValue(keybindField, null, orderedMap);
        } catch (Exception e) {
            // Any reflection failure aborts register() with an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    public static KeyBinding enableHotbar() {
        return enableHotbar;
    }

    public static KeyBinding hotbar(int idx){
        // Throws for an idx outside 0 to HOTBAR_SIZE - 1, and returns null before register() has
        // run.
        return hotbar[idx];
    }
}
