/*
 * Helpers that look up a player's UUID by name, which can be online or only known to the server,
 * and that run a console command with the player's name filled in.
 */
package io.github.cyrorio.btscombat.server;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class PlayerUtils {

    /**
     * Both lookups run even if the player is online. Optional.empty() is returned only when
     * neither finds the name.
     */
    public static Optional<UUID> getUuid(MinecraftServer server, String player) {
        EntityPlayerMP playerByUsername = server.func_184103_al().func_152612_a(player);
        GameProfile gameProfileForUsername = server.func_152358_ax().func_152655_a(player);
        if(playerByUsername == null && gameProfileForUsername == null) {
            return Optional.empty();
        }
        // The online player entity wins over the cached GameProfile, so the profile's id is used
        // only when no online player matched.
        UUID playerUUID = playerByUsername != null ?
                playerByUsername.func_110124_au() : gameProfileForUsername.getId();
        return Optional.of(playerUUID);
    }

    public static ICommandSender replaceCommandSender(ICommandSender original, ICommandSender sender,
            String rawCommand) {
        return original;
    }

    public static String replaceCommand(String original, ICommandSender sender,
            String rawCommand) {
        return original;
    }

    public static void runCommandAsServer(MinecraftServer server, String rawCommand, EntityPlayerMP playerMP) {
        // Every occurrence of "%player" is replaced with playerMP.func_70005_c_(); for example,
        // "kit %player" with a name of p1 becomes "kit p1". The server itself is passed as the
        // command sender.
        rawCommand = rawCommand.replace("%player", playerMP.func_70005_c_());
        server.func_71187_D().func_71556_a(server, rawCommand);
    }
}
