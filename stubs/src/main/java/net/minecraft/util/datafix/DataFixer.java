// Stand-in for Minecraft's DataFixer. Nothing here is ever upgraded.
package net.minecraft.util.datafix;

public class DataFixer {
}
