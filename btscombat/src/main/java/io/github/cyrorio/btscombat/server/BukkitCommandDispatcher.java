/*
 * Sends a command through a Bukkit server, found by reflection so the mod still loads when no
 * Bukkit classes exist. The static block looks up the three methods once; dispatchCommand then
 * chains them so the command runs with the player's Bukkit entity as the sender.
 */
package io.github.cyrorio.btscombat.server;

import io.github.cyrorio.btscombat.BtsCombat;

import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayerMP;

public class BukkitCommandDispatcher {

    private static Method getServer;
    private static Method getBukkitEntity;
    private static Method dispatchCommand;

    static {
        try {
            Class<?> Bukkit = Class.forName("org.bukkit.Bukkit");
            getServer = Bukkit.getMethod("getServer");
            Class<?> CommandSender = Class.forName("org.bukkit.command.CommandSender");
            Class<?> Server = Class.forName("org.bukkit.Server");
            dispatchCommand = Server.getMethod("dispatchCommand", CommandSender, String.class);
            getBukkitEntity = net.minecraft.entity.player.EntityPlayerMP.class.getMethod("getBukkitEntity");
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            BtsCombat.getLogger().error(e);
        }
    }

    public static void dispatchCommand(EntityPlayerMP player, String command) {
        try {
            // getServer is static, hence the null receiver; its result is the receiver for
            // dispatchCommand, and getBukkitEntity turns the player into the CommandSender
            // argument.
            dispatchCommand.invoke(getServer.invoke(null), getBukkitEntity.invoke(player), command);
        } catch (Exception e) {
            if (!Permissions.deobfuscatedEnvironment) {
                e.printStackTrace();
            }
        }
    }
}
