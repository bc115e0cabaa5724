// Stand-in for Minecraft's PlayerList: the players online and the operators.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    public EntityPlayerMP func_177451_a(UUID uuid) {
        for (EntityPlayerMP player : players) {
            if (player.func_110124_au().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public String[] func_72369_d() {
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = players.get(i).func_70005_c_();
        }
        return names;
    }

    public boolean func_152596_g(GameProfile profile) {
        // Only the op set counts here, while Minecraft also allows this when commands are allowed
        // for all players or for a single-player owner.
        return ops.contains(profile.getId());
    }

    public void func_152605_a(GameProfile profile) {
        ops.add(profile.getId());
    }

    public void func_152610_b(GameProfile profile) {
        ops.remove(profile.getId());
    }
}
