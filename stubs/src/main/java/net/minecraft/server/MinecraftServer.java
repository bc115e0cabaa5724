// Stand-in for Minecraft's MinecraftServer: dimension 0, the players, the profile cache and the
// command handler. As a command sender it is the console.
package net.minecraft.server;

import java.io.File;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.datafix.DataFixer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.storage.SaveHandler;

import standin.Host;

/**
 * This class is concrete here, while Minecraft's MinecraftServer is abstract.
 */
public class MinecraftServer implements ICommandSender, IThreadListener {
    private final CommandHandler commandManager = new CommandHandler();
    private final PlayerList playerList = new PlayerList();
    private final PlayerProfileCache profileCache;
    private final World overworld;

    public MinecraftServer(File gameDir, String worldName) {
        this.profileCache = new PlayerProfileCache(new File(gameDir, "usercache.json"));
        this.overworld = new World(this, new SaveHandler(gameDir, worldName, true, new DataFixer()), 0, false);
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public PlayerProfileCache func_152358_ax() {
        return profileCache;
    }

    public CommandHandler func_71187_D() {
        return commandManager;
    }

    public String[] func_71213_z() {
        return playerList.func_72369_d();
    }

    public World func_71218_a(int dimension) {
        // Only dimension 0 exists here, and any other id gives null, while Minecraft also holds
        // the Nether and the End.
        return dimension == 0 ? overworld : null;
    }

    public int func_71233_x() {
        return 20;
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        Host.print("[console] " + component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    @Override
    public World func_130014_f_() {
        return overworld;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return this;
    }
}
