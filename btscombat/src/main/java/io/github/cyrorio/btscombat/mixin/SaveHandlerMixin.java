/*
 * Injected after SaveHandler's constructor returns, this replaces the player-data directory the
 * constructor picked with a folder relative to the process working directory, so every save
 * handler built afterwards points at the same place.
 */
package io.github.cyrorio.btscombat.mixin;

import java.io.File;

import net.minecraft.util.datafix.DataFixer;
import net.minecraft.world.storage.SaveHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Moves this save handler's player-data directory to "playerdata" under "./config" in place of
 * the one chosen by the constructor.
 */
@Mixin(SaveHandler.class)
public class SaveHandlerMixin {
    @Shadow
    @Final
    @Mutable
    private File field_75771_c;

    /**
     * Running at RETURN means the constructor's own assignment has already happened and is
     * overwritten here.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void changePlayerDirectory(File file, String saveDirectoryNameIn, boolean storePlayerData, DataFixer dataFixerIn, CallbackInfo ci) {
        this.field_75771_c = new File("./config", "playerdata");
        // The directory is created only when the constructor was asked to store player data;
        // otherwise the path is set but may not exist on disk.
        if (storePlayerData) {
            this.field_75771_c.mkdirs();
        }
    }
}
