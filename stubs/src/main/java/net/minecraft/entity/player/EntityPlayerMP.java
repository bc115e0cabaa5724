// Stand-in for Minecraft's EntityPlayerMP: a player on the server, with Forge's openGui and the
// hybrid server's getBukkitEntity.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import org.bukkit.command.CommandSender;

import standin.Host;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;
    public final NetHandlerPlayServer field_71135_a;

    public EntityPlayerMP(MinecraftServer server, World world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
        this.field_71135_a = new NetHandlerPlayServer(this);
    }

    public World func_71121_q() {
        return field_70170_p;
    }

    public CommandSender getBukkitEntity() {
        return this::func_70005_c_;
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // This ignores permLevel and commandName and only checks the op list, while Minecraft
        // compares the op's permission level.
        return field_71133_b.func_184103_al().func_152596_g(func_146103_bH());
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        Host.print((Host.isLocal(this) ? "" : "[to " + func_70005_c_() + "] ") + component.func_150260_c());
    }

    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        Host.openGui(this, mod, id, world, x, y, z);
    }
}
