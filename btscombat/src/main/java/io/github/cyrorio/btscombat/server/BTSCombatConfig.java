/*
 * Holds the server-category settings of the btscombat config as public static fields, which
 * Forge's config system fills from the config file. onConfigChanged reloads those fields when this
 * mod's config is changed at run time, so any code reading them sees the new values after the
 * event.
 */
package io.github.cyrorio.btscombat.server;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "btscombat")
@Config(modid = "btscombat", category = "server")
public class BTSCombatConfig {

    @Config.Comment("Pattern for command to cast a spell")
    public static String commandPattern = "cast %s";
    /**
     * Only the default is kept here; how it is applied to a player is decided by the code that
     * reads the field.
     */
    @Config.Comment("Specifies whether combat should be allowed by default")
    public static boolean combatAllowedByDefault = true;

    @Config.Comment("Text for locked combat mode")
    public static String combatLockedText = "§7Your abilities are locked by the server";

    /**
     * Kept as free text, so a value outside the listed words is not rejected at load time.
     */
    @Config.Comment("Horizontal alignment and anchor for locked combat text. Values: left, center, right")
    public static String combatLockedTextHorizontalAlignment = "right";
    @Config.Comment("Vertical alignment and anchor for locked combat text. Values: top, center, bottom")
    public static String combatLockedTextVerticalAlignment = "center";

    @Config.Comment("Horizontal position offset for locked combat text")
    public static int combatLockedTextPosX = -3;
    @Config.Comment("Vertical position offset for locked combat text")
    public static int combatLockedTextPosY = 0;

    @Config.Comment("The command to run when the player clicks the \"home\" button")
    public static String homeButtonCommand = "btsmenu";

    @Config.Comment("Opacity of fire animation")
    public static float backgroundFlameOpacity = 0.65f;
    @Config.Comment("Opacity of active combat hotbar")
    public static float activeHotbarOpacity = 0.65f;
    @Config.Comment("Opacity of inactive combat hotbar")
    public static float inactiveHotbarOpacity = 0.65f;

    @Config.Comment("Color of cooldown animation for main cooldown (ARGB, hexadecimal)")
    public static String mainCooldownOverlayColor = "#CC6620";
    @Config.Comment("Color of cooldown animation for skill cooldown (ARGB, hexadecimal)")
    public static String skillCooldownOverlayColor = "#CC4444";

    /**
     * The event fires for every mod's config screen, so the mod id is compared first and the sync
     * runs only for btscombat.
     */
    @SubscribeEvent
    public static void onConfigChanged(final ConfigChangedEvent.OnConfigChangedEvent event) {
        if (event.getModID().equals("btscombat")) {
            // Config.Type.INSTANCE makes ConfigManager copy the edited values back into the static
            // fields and save them to disk.
            ConfigManager.sync("btscombat", Config.Type.INSTANCE);
        }
    }
}
