/*
 * Registers the combat-enable sound with Forge's sound registry and exposes it through an object
 * holder field, which Forge fills with the registered instance.
 */
package io.github.cyrorio.btscombat.client;

import javax.annotation.Nonnull;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod.EventBusSubscriber(modid = "btscombat")
public class BtsAudio {
    @Nonnull
    private static <T> T notnull() {
        return null;
    }
    @Nonnull
    @GameRegistry.ObjectHolder("btscombat:combat_enable")
    public static final SoundEvent COMBAT_ENABLE_SOUND = notnull();

    @SubscribeEvent
    public static void onRegisterSounds(RegistryEvent.Register<SoundEvent> evt) {
        // This id must match the object holder name btscombat:combat_enable, or the field is never
        // filled.
        ResourceLocation registryName = new ResourceLocation("btscombat", "combat_enable");
        SoundEvent enableSound = new SoundEvent(registryName);
        enableSound.setRegistryName(registryName);
        evt.getRegistry().register(enableSound);
    }
}
