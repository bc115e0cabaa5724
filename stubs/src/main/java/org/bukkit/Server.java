// Stand-in for the Bukkit API's Server: command dispatch only.
package org.bukkit;

import org.bukkit.command.CommandSender;

public interface Server {
    boolean dispatchCommand(CommandSender sender, String commandLine);
}
