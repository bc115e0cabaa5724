/*
 * Checks what survives a server restart, what a join or leave sends and saves, and how cooldowns,
 * loops, slot locks and the player cache behave as ticks pass. One host is started for the class
 * and its world directory kept so that saved files can be read directly, while TestHost.restart
 * stops and starts the server on the same world. Ticks are advanced with "tick n" console lines,
 * and values are compared both on the server and in the local client's copy.
 */
package io.github.cyrorio.btscombat;

import static io.github.cyrorio.btscombat.TestHost.add;
import static io.github.cyrorio.btscombat.TestHost.run;
import static io.github.cyrorio.btscombat.TestHost.skill;
import static io.github.cyrorio.btscombat.TestHost.skills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.network.S2CConfigData;
import io.github.cyrorio.btscombat.server.BTSCombatConfig;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerSkillDataManager;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorldTest {
    /**
     * The world folder inside the game directory returned by TestHost.start, where saved skill
     * files are read.
     */
    private static File world;

    @BeforeClass
    public static void start() throws Exception {
        world = new File(TestHost.start(), "world");
    }

    @Test
    public void skillsAndTheMainCooldownAreBackAfterARestart() throws Exception {
        WorldSkills saved = TestHost.onServer(WorldSkills::getServerSkills);
        // func_76186_a(false) is called first and func_76188_b read after, so its true result
        // comes from the maincooldown change.
        saved.func_76186_a(false);
        run("/btsskills maincooldown 25");
        assertTrue(saved.func_76188_b());
        add("fireball", "minecraft:blaze_rod", 40);
        run("/btsskills remove nope");
        assertTrue(saved.func_76188_b());
        // The restart reloads the world skills from data/magicspells.dat, so the cooldown of 40
        // and the main cooldown of 25 come back from disk.
        TestHost.restart();
        assertTrue(new File(world, "data/magicspells.dat").exists());
        assertEquals(40, skill("fireball").getCooldown());
        assertEquals(25, TestHost.onServer(() -> WorldSkills.getServerSkills().overallCooldownDuration()).intValue());
    }

    @Test
    public void joiningSendsConfigWorldSkillsAndThePlayersOwnSkills() throws Exception {
        add("frost", "minecraft:snowball", 20);
        run("/btsskills playeradd Player frost");
        // The client copies are emptied first, so frost can only be present after the restart if
        // the join sent the world skills and the player's skills again.
        Client.getPlayerSkills().clear();
        Client.handleWorldSkills(new NBTTagCompound());
        TestHost.restart();
        assertTrue(new File(world, "playerSkillsData/" + TestHost.uuid("Player") + ".dat").exists());
        // frost is taken from the client's world skills, and the player's client skills must hold
        // that same object.
        Skill frost = Client.getWorldSkills().get("frost").get();
        assertTrue(Client.getPlayerSkills().hasSkill(frost));

        ByteBuf buf = Unpooled.buffer();
        // The config is serialized before the two fields change, so handling the decoded message
        // writes the earlier values back: the original text and the colour #CC4444.
        new S2CConfigData().toBytes(buf);
        String text = BTSCombatConfig.combatLockedText;
        BTSCombatConfig.combatLockedText = "changed";
        BTSCombatConfig.skillCooldownOverlayColor = "#000000";
        S2CConfigData received = new S2CConfigData();
        received.fromBytes(buf);
        // The handler is called directly, with null for both of its other arguments.
        new S2CConfigData.Handler().handleMessage(null, received, null);
        assertEquals(text, BTSCombatConfig.combatLockedText);
        assertEquals("#CC4444", BTSCombatConfig.skillCooldownOverlayColor);
    }

    @Test
    public void leavingSwitchesPassivesOffThenSavesThePlayer() throws Exception {
        add("aura", "minecraft:blaze_powder", 5);
        add("calm", "minecraft:sugar", 5);
        run("/btsskills addmodifier stayactive aura calm", "join Alex", "op Alex", "/btsskills playeradd Alex aura");
        assertEquals(Arrays.asList("[bukkit] Alex: cast aura"), EntityPlayerMPs.switchOn("Alex", "aura"));
        // Leaving switches aura off by casting calm and then saves Alex's file.
        assertEquals(Arrays.asList("[bukkit] Alex: cast calm"), run("leave Alex"));
        NBTTagCompound saved = CompressedStreamTools.func_74796_a(new FileInputStream(
                new File(world, "playerSkillsData/" + TestHost.uuid("Alex") + ".dat")));
        // The saved passives list is empty because the switch-off happens before the save, while
        // aura is still the first available skill.
        assertEquals(0, saved.func_150295_c("passives", 8).func_74745_c());
        assertEquals("aura", saved.func_150295_c("availableSkills", 8).func_150307_f(0));
        assertFalse(ServerSkillDataManager.allLoaded().containsKey(TestHost.uuid("Alex")));
        // aura is removed while Alex is offline, and after the rejoin Alex's skills no longer
        // contain it.
        run("/btsskills remove aura", "join Alex");
        assertTrue(skills("Alex").getAvailableSkills().isEmpty());
    }

    @Test
    public void cooldownsGiveBackOneChargePerCooldownAndReachTheClient() {
        add("volt", "minecraft:glass", 10);
        run("/btsskills addmodifier multiply volt 2", "/btsskills playeradd Player volt");
        // volt has 2 charges and a 10-tick cooldown; the switch-on and one more use spend both.
        EntityPlayerMPs.switchOn("Player", "volt");
        TestHost.onServer(() -> {
            ServerSkillDataManager.handleUseSkill(EntityPlayerMPs.online("Player"), "volt", 0);
            return null;
        });
        Skill volt = skill("volt");
        assertEquals(0, skills("Player").getRemainingCharges(volt));
        int before = skills("Player").getRemainingCooldown(volt);
        // One tick lowers the remaining cooldown by one on the server and in the client's copy.
        run("tick 1");
        Skill clientVolt = Client.getWorldSkills().get("volt").get();
        assertEquals(before - 1, skills("Player").getRemainingCooldown(volt));
        assertEquals(before - 1, Client.getPlayerSkills().getRemainingCooldown(clientVolt));
        // After 10 ticks in all one charge returns on both sides, 10 more give the second, and one
        // further tick leaves no cooldown.
        run("tick 9");
        assertEquals(1, skills("Player").getRemainingCharges(volt));
        assertEquals(1, Client.getPlayerSkills().getRemainingCharges(clientVolt));
        run("tick 10");
        assertEquals(2, skills("Player").getRemainingCharges(volt));
        run("tick 1");
        assertEquals(0, skills("Player").getRemainingCooldown(volt));
    }

    @Test
    public void aLoopFiresEveryTicksBetweenLoopsThenCoolsDown() {
        add("pulse", "minecraft:clock", 30);
        // "loop pulse 5 3" means 5 ticks between casts and 3 casts before the cooldown.
        run("/btsskills addmodifier loop pulse 5 3", "/btsskills playeradd Player pulse");
        assertTrue(EntityPlayerMPs.switchOn("Player", "pulse").contains("[bukkit] Player: cast pulse"));
        // The first cast comes with the switch-on, nothing fires for 4 ticks, the second cast
        // lands on tick 5, and the third, 5 ticks later, ends the loop and starts the full 30-tick
        // cooldown.
        assertEquals(Collections.emptyList(), run("tick 4"));
        assertEquals(Arrays.asList("[bukkit] Player: cast pulse"), run("tick 1"));
        assertTrue(skills("Player").isCurrentlyLooping(skill("pulse")));
        assertEquals(Arrays.asList("[bukkit] Player: cast pulse"), run("tick 5"));
        assertFalse(skills("Player").isCurrentlyLooping(skill("pulse")));
        assertEquals(30, skills("Player").getRemainingCooldown(skill("pulse")));
    }

    @Test
    public void hotbarSlotsUnlockInTheOrderOfTheNodesHeld() {
        add("gem", "minecraft:emerald", 5);
        run("/btsskills playeradd Player gem");
        // As op the player has all 8 slots unlocked.
        assertEquals(8, skills("Player").getUnlockedSlotCount());
        TestHost.onServer(() -> {
            skills("Player").replaceHotbarIndex(3, skill("gem"));
            return null;
        });
        for (int slot : new int[] {0, 1, 3}) {
            // Only the nodes for slots 0, 1 and 3 are opened to all players.
            PermissionAPI.registerNode(Permissions.SLOT_PERMISSIONS[slot], DefaultPermissionLevel.ALL, "");
        }
        try {
            run("deop Player");
            // Unlocking stops at the first missing node, so without slot 2's node the count is 2
            // and the node for slot 3 does not count; the skill placed in slot 3 is removed on
            // server and client.
            assertEquals(2, skills("Player").getUnlockedSlotCount());
            assertEquals(2, Client.getPlayerSkills().getUnlockedSlotCount());
            assertFalse(skills("Player").hotbarSkillByIndex(3).isPresent());
            assertFalse(Client.getPlayerSkills().hotbarSkillByIndex(3).isPresent());
        } finally {
            // Every slot node goes back to OP, and re-opping restores all 8 slots.
            for (String node : Permissions.SLOT_PERMISSIONS) {
                PermissionAPI.registerNode(node, DefaultPermissionLevel.OP, "");
            }
            run("op Player");
        }
        assertEquals(8, skills("Player").getUnlockedSlotCount());
    }

    @Test
    public void offlineEntriesAreSweptOnceTheCacheOutgrowsTwiceMaxPlayersPlusOne() {
        run("join Sam");
        List<UUID> offline = new ArrayList<>();
        int online = ServerSkillDataManager.allLoaded().size();
        // The cache limit here is 41, twice a maximum of 20 players plus one; random UUIDs are
        // loaded as offline entries until the size passes 41.
        while (ServerSkillDataManager.allLoaded().size() <= 41) {
            UUID uuid = UUID.randomUUID();
            offline.add(uuid);
            TestHost.onServer(() -> ServerSkillDataManager.getPlayerSkills(uuid));
            // At exactly 41 entries a tick removes nothing.
            if (ServerSkillDataManager.allLoaded().size() == 41) {
                run("tick 1");
                assertTrue(ServerSkillDataManager.allLoaded().keySet().containsAll(offline));
            }
        }
        // At 42 entries a tick sweeps every offline entry, leaving only the online players, Sam
        // among them.
        run("tick 1");
        assertEquals(online, ServerSkillDataManager.allLoaded().size());
        assertTrue(ServerSkillDataManager.allLoaded().containsKey(TestHost.uuid("Sam")));
    }
}
