/*
 * Drives combat mode end to end through TestHost. Each test runs scripted steps (keys, commands,
 * ticks) and compares the lines they print, such as "[bukkit]" casts and "[sound]" events, against
 * the client's and the server's PlayerSkills and the last rendered frame. All tests share one
 * server and one player named "Player". start() runs once for the class, and no state is reset
 * between tests. Because JUnit fixes no test order, each test first brings combat and its hotbar
 * slot to a known state through combat and place.
 */
package io.github.cyrorio.btscombat;

import static io.github.cyrorio.btscombat.TestHost.run;
import static io.github.cyrorio.btscombat.TestHost.skill;
import static io.github.cyrorio.btscombat.TestHost.skills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.client.SkillHotbar;
import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

public class CombatTest {
    /**
     * The string is a run step that presses the combat key binding.
     */
    private static final String COMBAT_KEY = "key bts.controls.combat_mode";

    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
        // The item held when a skill is added is what the hotbar later draws, as the frost test's
        // snowball check shows.
        run("hold minecraft:blaze_rod", "/btsskills add fireball 40", "/btsskills playeradd Player fireball",
                "/skillmenu", "click 8", "click 0", "close");
    }

    /**
     * Each call adds a fresh skill, grants it to Player, applies any modifier commands, puts the
     * skill into hotbar slot slot and syncs, then runs one tick before the test reads client
     * state.
     */
    private static void place(int slot, String name, String item, String... modifiers) {
        run("hold " + item, "/btsskills add " + name + " 20", "/btsskills playeradd Player " + name);
        for (String modifier : modifiers) {
            run("/btsskills addmodifier " + modifier);
        }
        // onServer is needed because getPlayerSkills asserts that the effective side is the
        // server.
        TestHost.onServer(() -> {
            skills("Player").replaceHotbarIndex(slot, skill(name));
            // syncPlayer sends the world skills and then the player skills to the owner, so the
            // client's hotbar shows the new slot.
            ServerSkillDataManager.syncPlayer(TestHost.uuid("Player"));
            return null;
        });
        run("tick 1");
    }

    private static void combat(boolean on) {
        // The key toggles combat mode, so it is pressed only when the client's state differs from
        // the wanted one. The assertion below confirms that the server followed.
        if (Client.getPlayerSkills().isActive() != on) {
            run(COMBAT_KEY);
        }
        assertEquals(on, skills("Player").isActive());
    }

    private static List<String> frame() {
        return Host.lastFrame();
    }

    @Test
    public void theCombatKeyAsksTheServerAndSwitchingOnPlaysTheSound() {
        combat(false);
        // Only switching on plays the enable sound, so the second press, which switches off,
        // prints nothing.
        assertEquals(Arrays.asList("[sound] btscombat:combat_enable"), run(COMBAT_KEY));
        assertTrue(Client.getPlayerSkills().isActive());
        assertTrue(skills("Player").isActive());
        assertEquals(Collections.emptyList(), run(COMBAT_KEY));
        assertFalse(Client.getPlayerSkills().isActive());
    }

    @Test
    public void combatIsRefusedWithoutItsNodeAndWhileLocked() {
        combat(false);
        // Registering the node with NONE takes the permission away. The finally block restores ALL
        // so that later tests can still switch combat on.
        PermissionAPI.registerNode(Permissions.COMBAT, DefaultPermissionLevel.NONE, "");
        try {
            assertEquals(Collections.emptyList(), run(COMBAT_KEY));
            assertFalse(Client.getPlayerSkills().isActive());
        } finally {
            PermissionAPI.registerNode(Permissions.COMBAT, DefaultPermissionLevel.ALL, "");
        }
        combat(true);
        // Locking switches combat off on the client and draws the locked text at 190,116.
        run("/btsskills lockcombat Player true");
        assertFalse(Client.getPlayerSkills().isActive());
        assertTrue(frame().contains("text \"\u00a77Your abilities are locked by the server\" at 190,116"));
        assertEquals(Collections.emptyList(), run(COMBAT_KEY));
        assertFalse(skills("Player").isActive());
        run("/btsskills lockcombat Player false");
        assertFalse(frame().toString().contains("locked"));
    }

    @Test
    public void aHotbarKeyCastsItsSkillOnlyWhileCombatIsOnThenCoolsDown() {
        place(1, "frost", "minecraft:snowball");
        combat(false);
        // Key names count from 1 and slots from 0, so hotbar_2 fires slot 1, where frost was
        // placed.
        assertEquals(Collections.emptyList(), run("key bts.controls.hotbar_2"));
        combat(true);
        BTSCombatConfig.skillCooldownOverlayColor = "#80CC4444";
        assertEquals(Arrays.asList("[bukkit] Player: cast frost"), run("key bts.controls.hotbar_2"));
        // frost is neither passive nor looping, so tryApplySkill starts its cooldown right after
        // the cast.
        assertTrue(skills("Player").getRemainingCooldown(skill("frost")) > 0);
        assertTrue(frame().contains("item minecraft:snowball at 11,66"));
        // The pattern matches a one-decimal countdown such as "0.9" drawn at a y of 70.
        assertTrue(frame().stream().anyMatch(line -> line.matches("text \"\\d\\.\\d\" at \\d+,70")));
        // A press during the cooldown does nothing.
        assertEquals(Collections.emptyList(), run("key bts.controls.hotbar_2"));
    }

    @Test
    public void chargesAreUsedOneAUseAndComeBackOneACooldown() {
        place(2, "volley", "minecraft:arrow", "multiply volley 3");
        combat(true);
        // The modifier shows three charges; each cast below takes one, and the fourth press finds
        // none left.
        assertTrue(frame().contains("text \"3\" at 28,84"));
        for (int i = 0; i < 3; i++) {
            assertEquals(Arrays.asList("[bukkit] Player: cast volley"), run("key bts.controls.hotbar_3"));
        }
        assertEquals(Collections.emptyList(), run("key bts.controls.hotbar_3"));
        assertTrue(frame().contains("text \"0\" at 28,84"));
        // After 19 more ticks the count reads 1, so charges come back one at a time and not all at
        // once.
        run("tick 19");
        assertTrue(frame().contains("text \"1\" at 28,84"));
    }

    @Test
    public void aLoopCastsItsCountThenCoolsDown() {
        place(3, "pulse", "minecraft:clock", "loop pulse 3 2");
        combat(true);
        // The test expects one cast on the key, one more within the next three ticks and none in
        // the following twenty, after which the loop has ended.
        assertEquals(Arrays.asList("[bukkit] Player: cast pulse"), run("key bts.controls.hotbar_4"));
        assertEquals(Arrays.asList("[bukkit] Player: cast pulse"), run("tick 3"));
        assertEquals(Collections.emptyList(), run("tick 20"));
        assertFalse(skills("Player").isCurrentlyLooping(skill("pulse")));
    }

    @Test
    public void aPassiveGoesOnWithItsCommandAndOffWithItsDeactivationSkill() {
        // calm must exist before aura's deactivation is used, because tryApplySkill calls
        // Optional.get on that lookup.
        run("hold minecraft:sugar", "/btsskills add calm 5");
        place(4, "aura", "minecraft:blaze_powder", "stayactive aura calm");
        combat(true);
        // First press: aura is not active, so its own command runs and it joins the passives.
        // Second press: aura is active, so calm runs instead, aura is removed and only then does
        // its cooldown start.
        assertEquals(Arrays.asList("[bukkit] Player: cast aura"), run("key bts.controls.hotbar_5"));
        assertTrue(Client.getPlayerSkills().isPassiveActive(Client.getWorldSkills().get("aura").get()));
        assertEquals(Arrays.asList("[bukkit] Player: cast calm"), run("key bts.controls.hotbar_5"));
        assertFalse(skills("Player").isPassiveActive(skill("aura")));
        assertTrue(skills("Player").getRemainingCooldown(skill("aura")) > 0);
    }

    @Test
    public void anOngroundSkillIsUsedOnlyOnTheGround() {
        place(5, "leap", "minecraft:rabbit_foot", "onground leap");
        combat(true);
        // run takes several steps, so the ground state is set just before the key is pressed.
        assertEquals(Collections.emptyList(), run("ground false", "key bts.controls.hotbar_6"));
        assertEquals(Arrays.asList("[bukkit] Player: cast leap"), run("ground true", "key bts.controls.hotbar_6"));
    }

    @Test
    public void aSlotThatDiffersFromTheServersIsResynced() {
        place(6, "ghost", "minecraft:ghast_tear");
        // The slot is cleared only on the server, with no sync, so the client still sends the name
        // ghost. handleUseSkill finds the slot empty with a non-empty name and resyncs, which
        // empties the client's slot.
        TestHost.onServer(() -> {
            skills("Player").replaceHotbarIndex(6, null);
            return null;
        });
        combat(true);
        assertEquals(Collections.emptyList(), run("key bts.controls.hotbar_7"));
        assertFalse(Client.getPlayerSkills().hotbarSkillByIndex(6).isPresent());
    }

    @Test
    public void aDisconnectResetsTheSwitchAnimation() throws Exception {
        combat(true);
        // switchTime is a private static field of a nested class, so it is read through
        // reflection. Switching combat on leaves it non-zero, and the client-side disconnect event
        // must set it back to 0.
        Field switchTime = Class.forName(SkillHotbar.class.getName() + "$OverlayGui").getDeclaredField("switchTime");
        switchTime.setAccessible(true);
        assertTrue((Long) switchTime.get(null) != 0);
        Host.onClient(() -> MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent()));
        assertEquals(0L, switchTime.get(null));
    }
}
