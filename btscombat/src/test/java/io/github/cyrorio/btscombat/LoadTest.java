/*
 * Checks what mod loading leaves behind and a few server-side helpers: packet, GUI, key, sound,
 * permission and command registrations, config reloading, the mixin config named by the built
 * manifest, and PlayerUtils. gameDir comes from TestHost.start and is shared by every test. The
 * config test rewrites the config file and writes the original text back at its end. The mixin
 * test reads files under target/classes, so it needs a build to have run first.
 */
package io.github.cyrorio.btscombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import io.github.cyrorio.btscombat.client.BtsAudio;
import io.github.cyrorio.btscombat.gui.GuiHandler;
import io.github.cyrorio.btscombat.mixin.CommandHandlerMixin;
import io.github.cyrorio.btscombat.mixin.SaveHandlerMixin;
import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.github.cyrorio.btscombat.server.PlayerUtils;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.jar.Manifest;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.datafix.DataFixer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

public class LoadTest {
    private static File gameDir;

    @BeforeClass
    public static void start() throws Exception {
        gameDir = TestHost.start();
    }

    @Test
    public void loadingRegistersPacketsGuiKeysSoundNodesAndCommands() {
        // The channel must hold exactly nine registrations, so adding or removing a packet changes
        // this number.
        assertEquals(9, NetworkRegistry.INSTANCE.getChannel("btscombat").getRegistrations().size());
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler(BtsCombat.instance()) instanceof GuiHandler);
        assertEquals(9, Minecraft.func_71410_x().field_71474_y.field_74324_K.size());
        List<String> firstKeys = new ArrayList<>(KeyBinding.bindings().keySet()).subList(0, 9);
        // Only the first nine keys of the map are checked, and they must include both combat_mode
        // and hotbar_8.
        assertTrue(firstKeys.contains("bts.controls.combat_mode") && firstKeys.contains("bts.controls.hotbar_8"));
        assertEquals("btscombat:combat_enable", BtsAudio.COMBAT_ENABLE_SOUND.func_187503_a().toString());
        // Two sample nodes pin their defaults: the self menu is open to all, and hotbar slot 8 is
        // for operators.
        assertEquals(DefaultPermissionLevel.ALL, PermissionAPI.getRegisteredNodes().get("bts.skills.menu.self"));
        assertEquals(DefaultPermissionLevel.OP, PermissionAPI.getRegisteredNodes().get("bts.skills.hotbar.slot8"));
        assertTrue(Host.server().func_71187_D().func_71555_a().keySet().containsAll(Arrays.asList("skillmenu", "btsskills")));
    }

    @Test
    public void configLoadsFromItsFileAndSyncsOnlyForThisMod() throws Exception {
        File config = new File(gameDir, "config/btscombat.cfg");
        String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // This pattern is why CombatTest expects lines such as "cast frost", since tryApplySkill
        // formats it with the skill name.
        assertTrue(text.contains("S:commandPattern=cast %s"));
        // The replace works only if the file holds exactly "I:combatLockedTextPosX=-3"; otherwise
        // the text is unchanged and the assertion for 12 fails.
        Files.write(config.toPath(), text.replace("I:combatLockedTextPosX=-3", "I:combatLockedTextPosX=12")
                .getBytes(StandardCharsets.UTF_8));
        // An event for another mod id must leave the value at -3, and only the btscombat event
        // reloads it to 12.
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("othermod"));
        assertEquals(-3, BTSCombatConfig.combatLockedTextPosX);
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("btscombat"));
        assertEquals(12, BTSCombatConfig.combatLockedTextPosX);
        // Writing the original text back and posting again returns the value to -3 for later
        // tests.
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        MinecraftForge.EVENT_BUS.post(new ConfigChangedEvent.OnConfigChangedEvent("btscombat"));
    }

    @Test
    public void mixinsAreListedInTheConfigTheManifestNames() throws Exception {
        // The manifest names the mixin config; each entry is loaded as package plus name, and
        // assertEquals also checks their order.
        Manifest manifest = new Manifest(new FileInputStream("target/classes/META-INF/MANIFEST.MF"));
        String configName = manifest.getMainAttributes().getValue("MixinConfigs");
        assertNotNull(manifest.getMainAttributes().getValue("TweakClass"));
        com.google.gson.JsonObject mixinConfig = new JsonParser().parse(new FileReader("target/classes/" + configName))
                .getAsJsonObject();
        String pkg = mixinConfig.get("package").getAsString();
        List<String> mixins = new ArrayList<>();
        for (com.google.gson.JsonElement mixin : mixinConfig.getAsJsonArray("mixins")) {
            mixins.add(Class.forName(pkg + "." + mixin.getAsString()).getSimpleName());
        }
        assertEquals(Arrays.asList("SaveHandlerMixin", "CommandHandlerMixin"), mixins);

        SaveHandlerMixin saveHandler = new SaveHandlerMixin();
        Method move = SaveHandlerMixin.class.getDeclaredMethod("changePlayerDirectory", File.class, String.class,
                boolean.class, DataFixer.class, org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
        move.setAccessible(true);
        // The handler is called directly with a null callback. Afterwards its directory must be
        // config/playerdata, and canonical files are compared so that relative and absolute forms
        // match.
        move.invoke(saveHandler, gameDir, "world", false, new DataFixer(), null);
        Field dir = SaveHandlerMixin.class.getDeclaredField("field_75771_c");
        dir.setAccessible(true);
        assertEquals(new File("config", "playerdata").getCanonicalFile(), ((File) dir.get(saveHandler)).getCanonicalFile());

        Method sender = CommandHandlerMixin.class.getDeclaredMethod("fixCommandSender", ICommandSender.class, ICommandSender.class, String.class);
        Method command = CommandHandlerMixin.class.getDeclaredMethod("fixCommand", String.class, ICommandSender.class, String.class);
        sender.setAccessible(true);
        command.setAccessible(true);
        // Both hooks must hand back their first argument unchanged.
        assertEquals(Host.server(), sender.invoke(new CommandHandlerMixin(), Host.server(), Host.server(), "list"));
        assertEquals("list", command.invoke(new CommandHandlerMixin(), "list", Host.server(), "list"));
    }

    @Test
    public void getUuidPrefersTheOnlinePlayerThenTheProfileCache() {
        TestHost.run("join Uma");
        UUID uma = Host.server().func_184103_al().func_152612_a("Uma").func_110124_au();
        // The lowercase "uma" must still find the online player, and after leaving, the profile
        // cache must supply the same UUID.
        assertEquals(uma, PlayerUtils.getUuid(Host.server(), "uma").get());
        TestHost.run("leave Uma");
        assertEquals(uma, PlayerUtils.getUuid(Host.server(), "Uma").get());
        assertFalse(PlayerUtils.getUuid(Host.server(), "Nobody").isPresent());
    }

    @Test
    public void runCommandAsServerReplacesThePlayerAndRunsAsTheConsole() {
        // %player becomes "Player", and because the command runs as the server its output is
        // tagged [console]. The line itself is passed as the assertion message so that a failure
        // shows it.
        Host.onServer(() -> PlayerUtils.runCommandAsServer(Host.server(), "btsskills playerlist %player",
                Host.localServerPlayer()));
        List<String> out = Host.takeOutput();
        assertTrue(out.get(0), out.get(0).startsWith("[console] 0 skills available to Player"));
    }
}
