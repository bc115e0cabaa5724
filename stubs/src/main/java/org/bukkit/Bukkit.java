// Stand-in for the Bukkit API's entry point. The server's plugins are not rebuilt: a dispatched
// command line is printed with its sender's name.
package org.bukkit;

import org.bukkit.command.CommandSender;

import standin.Host;

public final class Bukkit {
    private static final Server server = new Server() {
        @Override
        public boolean dispatchCommand(CommandSender sender, String commandLine) {
            Host.print("[bukkit] " + sender.getName() + ": " + commandLine);
            return true;
        }
    };

    public static Server getServer() {
        return server;
    }
}
