// Stand-in for Forge's DefaultPermissionLevel.
package net.minecraftforge.server.permission;

public enum DefaultPermissionLevel {
    ALL, OP, NONE
}
