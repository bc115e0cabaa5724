// Stand-in for Forge's PermissionAPI with its default handler: a node is granted by its default
// level, OP meaning the player is on the server's operator list. An unregistered node is refused.
package net.minecraftforge.server.permission;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class PermissionAPI {
    private static final Map<String, DefaultPermissionLevel> nodes = new HashMap<>();

    public static String registerNode(String node, DefaultPermissionLevel level, String description) {
        nodes.put(node, level);
        return node;
    }

    public static boolean hasPermission(EntityPlayer player, String node) {
        DefaultPermissionLevel level = nodes.getOrDefault(node, DefaultPermissionLevel.NONE);
        return level == DefaultPermissionLevel.ALL || level == DefaultPermissionLevel.OP
                && FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152596_g(player.func_146103_bH());
    }

    public static Map<String, DefaultPermissionLevel> getRegisteredNodes() {
        return nodes;
    }
}
