package io.github.cyrorio.btscombat.server;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

public class Permissions {

    /**
     * The management nodes below are built by appending to this prefix, so LOCK_COMBAT becomes
     * "bts.skills.management.combat.lock".
     */
    public static final String SKILL_MANAGEMENT = "bts.skills.management";
    public static final String LOCK_COMBAT = SKILL_MANAGEMENT + ".combat.lock";
    public static final String SKILL_ADD = SKILL_MANAGEMENT + ".add";
    public static final String SKILL_REMOVE = SKILL_MANAGEMENT + ".remove";
    public static final String SKILL_LIST = SKILL_MANAGEMENT + ".list";
    public static final String SKILL_PLAYER_CLEAR = SKILL_MANAGEMENT + ".player.clear";
    public static final String SKILL_PLAYER_ADD = SKILL_MANAGEMENT + ".player.add";
    public static final String SKILL_PLAYER_REMOVE = SKILL_MANAGEMENT + ".player.remove";
    public static final String SKILL_PLAYER_LIST = SKILL_MANAGEMENT + ".player.list";
    public static final String SKILL_SETITEM = SKILL_MANAGEMENT + ".setitem";
    public static final String SKILL_COOLDOWN = SKILL_MANAGEMENT + ".skillcooldown";
    public static final String MAIN_COOLDOWN = SKILL_MANAGEMENT + ".maincooldown";

    public static final String SKILLMENU_SELF = "bts.skills.menu.self";
    public static final String SKILLMENU_OTHERS = "bts.skills.menu.others";
    public static final String SKILLMENU_EDITOR = "bts.skills.menu.editor";

    /**
     * Index i holds the node for hotbar slot i + 1, so index 0 is "bts.skills.hotbar.slot1" and
     * index 7 is "bts.skills.hotbar.slot8".
     */
    public static final String[] SLOT_PERMISSIONS = {
            "bts.skills.hotbar.slot1",
            "bts.skills.hotbar.slot2",
            "bts.skills.hotbar.slot3",
            "bts.skills.hotbar.slot4",
            "bts.skills.hotbar.slot5",
            "bts.skills.hotbar.slot6",
            "bts.skills.hotbar.slot7",
            "bts.skills.hotbar.slot8"
    };

    public static final String COMBAT = "bts.skills.combat";

    /**
     * Registers all 16 named nodes and then the 8 slot nodes, 24 in total. Only SKILLMENU_SELF and
     * COMBAT are open to every player by default.
     */
    public static void init() {
        registerPermission(SKILL_MANAGEMENT, false, "Skill management commands");
        registerPermission(SKILL_ADD, false, "Add skill");
        registerPermission(SKILL_REMOVE, false, "Remove skill");
        registerPermission(SKILL_LIST, false, "List skills");
        registerPermission(SKILL_SETITEM, false, "Set skill item");
        registerPermission(SKILL_COOLDOWN, false, "Set skill cooldown");
        registerPermission(MAIN_COOLDOWN, false, "Set main cooldown");
        registerPermission(SKILL_PLAYER_ADD, false, "Add player skill");
        registerPermission(SKILL_PLAYER_REMOVE, false, "Remove player skill");
        registerPermission(SKILL_PLAYER_CLEAR, false, "Clear player skills");
        registerPermission(SKILL_PLAYER_LIST, false, "List player skills");
        registerPermission(LOCK_COMBAT, false, "Lock combat");
        registerPermission(SKILLMENU_SELF, true, "Skill selection menu");
        registerPermission(SKILLMENU_OTHERS, false, "Skill selection menu for other player");
        registerPermission(SKILLMENU_EDITOR, false, "Global skill menu editor");
        registerPermission(COMBAT, true, "Allow using combat");

        // Slot nodes default to false, so a non-op player has no hotbar slots until a permission
        // handler grants them.
        for (String slotPermission : SLOT_PERMISSIONS) {
            registerPermission(slotPermission, false, "Combat hotbar slot permission");
        }
    }

    /**
     * The boolean picks the default level: true gives DefaultPermissionLevel.ALL and false gives
     * DefaultPermissionLevel.OP, so ops hold every node registered here.
     */
    public static void registerPermission(String node, boolean allowedByDefault, String desc) {
        PermissionAPI.registerNode(node, allowedByDefault ? DefaultPermissionLevel.ALL
                : DefaultPermissionLevel.OP, desc);
    }

    //Always allow everything while developing
    public static final boolean deobfuscatedEnvironment = (Boolean) Launch.blackboard.get("fml.deobfuscatedEnvironment");

    public static boolean hasPermission(EntityPlayer player, String node) {
        return deobfuscatedEnvironment
                ||
                PermissionAPI.hasPermission(player, node);
    }

}
