// Stand-in for Minecraft's EntityPlayer (with the Entity members the mod calls). The local client's
// player is one of these; the server's players are EntityPlayerMP.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.command.ICommandSender;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

import standin.Host;

/**
 * This class is concrete here, while Minecraft's EntityPlayer is abstract.
 */
public class EntityPlayer implements ICommandSender {
    public World field_70170_p;
    /**
     * This starts true here, while Minecraft's entities start with onGround false.
     */
    public boolean field_70122_E = true;
    public final InventoryPlayer field_71071_by = new InventoryPlayer();
    public Container field_71070_bA;
    private final GameProfile gameProfile;

    public EntityPlayer(World world, GameProfile profile) {
        this.field_70170_p = world;
        this.gameProfile = profile;
    }

    public UUID func_110124_au() {
        return gameProfile.getId();
    }

    public GameProfile func_146103_bH() {
        return gameProfile;
    }

    @Override
    public String func_70005_c_() {
        return gameProfile.getName();
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? field_71071_by.func_70448_g() : ItemStack.field_190927_a;
    }

    /**
     * This always gives 0, 64, 0 here, while Minecraft gives the entity's actual position.
     */
    public BlockPos func_180425_c() {
        return new BlockPos(0, 64, 0);
    }

    @Override
    public World func_130014_f_() {
        return field_70170_p;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        Host.print(component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return false;
    }

    /**
     * Only a client's player hears its own sounds here: the host prints them.
     */
    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        // This only prints the sound name on a client-side world, while Minecraft plays the sound
        // through the world.
        if (field_70170_p.field_72995_K) {
            Host.print("[sound] " + sound.func_187503_a());
        }
    }
}
