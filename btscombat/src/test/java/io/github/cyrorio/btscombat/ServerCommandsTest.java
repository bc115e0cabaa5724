/*
 * Checks each /btsskills subcommand and /skillmenu by feeding command lines to a running server
 * and comparing the printed lines or the server-side skill state read afterward. Setup starts the
 * host and joins Alex, a player without op, and each test adds its own uniquely named skills
 * through TestHost.add because all tests share one world. Console output is tagged "[console]",
 * output sent to another player "[to Name]", and lines for the local player are plain. Tests that
 * change permission levels set them back in finally blocks so later tests see the operator-only
 * defaults.
 */
package io.github.cyrorio.btscombat;

import static io.github.cyrorio.btscombat.TestHost.add;
import static io.github.cyrorio.btscombat.TestHost.run;
import static io.github.cyrorio.btscombat.TestHost.skill;
import static io.github.cyrorio.btscombat.TestHost.skills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.cyrorio.btscombat.server.Permissions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

public class ServerCommandsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
        run("join Alex");
    }

    @Test
    public void addBindsTheHeldItemAndRefusesEachError() {
        // The reply names the item by its display name and gives the cooldown in ticks.
        assertEquals(Arrays.asList("Added skill fireball with item Blaze Rod and a cooldown of 40 ticks"),
                run("hold minecraft:blaze_rod", "/btsskills add fireball 40"));
        assertEquals(40, skill("fireball").getCooldown());
        // The errors follow the order of the lines: the console is not a player, a missing
        // cooldown prints the usage, the name fireball is taken, the blaze rod still in hand
        // belongs to fireball, and an empty hand is refused.
        assertEquals(Arrays.asList("[console] Only a player can use this command",
                "/btsskills add <name> <cooldown> (holding the skill item)",
                "A skill named fireball already exists",
                "That item is already used by another skill",
                "Hold the skill item in your main hand"),
                run("console btsskills add x 1", "/btsskills add x", "/btsskills add fireball 5",
                        "/btsskills add other 5", "hold minecraft:air", "/btsskills add other 5"));
        // A stick, which no skill uses, is held so that only the non-numeric cooldown can fail.
        assertEquals(Arrays.asList("x is not a valid number"), run("hold minecraft:stick", "/btsskills add other x"));
    }

    @Test
    public void theRootAndEachPartNeedTheirNodes() {
        add("ward", "minecraft:shield", 5);
        String denied = "You do not have permission to use this command";
        // Once deopped, the local player is refused a management part.
        assertEquals(Arrays.asList(denied), run("deop Player", "/btsskills remove ward"));
        String[] cooldowns = {"/btsskills maincooldown 30", "/btsskills skillcooldown nope 5"};
        try {
            // Opening the management and setitem nodes to all players still leaves both cooldown
            // parts refused, since each part checks its own node.
            nodes(DefaultPermissionLevel.ALL, Permissions.SKILL_MANAGEMENT, Permissions.SKILL_SETITEM);
            assertEquals(Arrays.asList(denied, denied), run(cooldowns));
            nodes(DefaultPermissionLevel.OP, Permissions.SKILL_SETITEM);
            // With the two cooldown nodes open to all, both parts run and report their own
            // results, including the unknown skill.
            nodes(DefaultPermissionLevel.ALL, Permissions.MAIN_COOLDOWN, Permissions.SKILL_COOLDOWN);
            assertEquals(Arrays.asList("Main cooldown set to 30 ticks", "Unknown skill: nope"), run(cooldowns));
        } finally {
            // Puts OP back on the nodes raised to ALL; SKILL_SETITEM was already set back inside
            // the try.
            nodes(DefaultPermissionLevel.OP, Permissions.SKILL_MANAGEMENT, Permissions.MAIN_COOLDOWN, Permissions.SKILL_COOLDOWN);
        }
        // Re-opping prints nothing.
        assertTrue(run("op Player").isEmpty());
        assertEquals(Arrays.asList("[to Alex] You do not have permission to use this command"),
                TestHost.onServer(() -> {
                    // The command is dispatched on the server thread with Alex as sender, so the
                    // refusal is collected as output sent to Alex.
                    Host.server().func_71187_D().func_71556_a(Host.server().func_184103_al().func_152612_a("Alex"),
                            "skillmenu Player");
                    return Host.takeOutput();
                }));
        // A missing subcommand and an unknown one both fall back to the usage line.
        assertEquals(Arrays.asList("Usage: /btsskills <subcommand> ...", "Usage: /btsskills <subcommand> ..."),
                run("/btsskills", "/btsskills nothing"));
    }

    /**
     * Registering a node again with another default level is how these tests grant or revoke it
     * for players without op.
     */
    private static void nodes(DefaultPermissionLevel level, String... nodes) {
        for (String node : nodes) {
            PermissionAPI.registerNode(node, level, "");
        }
    }

    @Test
    public void removeTakesTheSkillFromTheListAndEveryLoadedPlayer() {
        add("spark", "minecraft:flint", 5);
        run("/btsskills playeradd Alex spark");
        // The second remove of the same name reports it unknown, and Alex, who held the skill,
        // loses it too.
        assertEquals(Arrays.asList("Removed skill spark", "Unknown skill: spark"),
                run("/btsskills remove spark", "/btsskills remove spark"));
        assertTrue(skills("Alex").getAvailableSkills().stream().noneMatch(s -> s.getName().equals("spark")));
    }

    @Test
    public void listPrintsAHeaderAndALinePerSkill() {
        add("glow", "minecraft:glowstone", 5);
        List<String> out = run("console btsskills list");
        // The count in the header depends on skills added by other tests, so it is matched by
        // pattern and checked against the skill total below.
        assertTrue(out.get(0), out.get(0).matches("\\[console\\] \\d+ skills available:"));
        assertTrue(out.contains("[console] glow (item: Glowstone, cooldown: 5 ticks)"));
        // One header plus one line per skill, so the output size minus one equals the server's
        // skill count.
        assertEquals(out.size() - 1, TestHost.onServer(() -> WorldSkills.getServerSkills().amount()).intValue());
    }

    @Test
    public void setitemTakesTheHeldItem() {
        add("dart", "minecraft:arrow", 5);
        // The first line runs as the player and takes the held spectral arrow; the console, an
        // unknown skill and an empty hand are then refused in that order.
        assertEquals(Arrays.asList("Skill dart now uses item Spectral Arrow", "[console] Only a player can use this command",
                "Unknown skill: nope", "Hold the new item in your main hand"),
                run("hold minecraft:spectral_arrow", "/btsskills setitem dart", "console btsskills setitem dart",
                        "/btsskills setitem nope", "hold minecraft:air", "/btsskills setitem dart"));
        assertEquals("Spectral Arrow", skill("dart").getItem().func_82833_r());
    }

    @Test
    public void skillcooldownSetsOneSkillOrEvery() {
        add("bolt", "minecraft:feather", 5);
        add("gust", "minecraft:string", 5);
        // With no skill name the cooldown applies to every skill.
        run("/btsskills skillcooldown 7");
        assertEquals(7, skill("bolt").getCooldown());
        assertEquals(7, skill("gust").getCooldown());
        WorldSkills saved = TestHost.onServer(WorldSkills::getServerSkills);
        // func_76186_a(false) is called before the commands and func_76188_b read after them, so
        // its true result comes from the cooldown change below.
        saved.func_76186_a(false);
        // Setting one skill prints nothing, so only the error for nope appears; bolt keeps 7 while
        // gust takes 9.
        assertEquals(Arrays.asList("Unknown skill: nope"), run("/btsskills skillcooldown gust 9", "/btsskills skillcooldown nope 9"));
        assertEquals(7, skill("bolt").getCooldown());
        assertEquals(9, skill("gust").getCooldown());
        assertTrue(saved.func_76188_b());
    }

    @Test
    public void maincooldownSetsTheGlobalCooldown() {
        // A negative main cooldown fails the range check, so the 30 set by the first line stays.
        assertEquals(Arrays.asList("Main cooldown set to 30 ticks",
                "The number you have entered (-1) is too small, it must be at least 0"),
                run("/btsskills maincooldown 30", "/btsskills maincooldown -1"));
        assertEquals(30, TestHost.onServer(() -> WorldSkills.getServerSkills().overallCooldownDuration()).intValue());
    }

    @Test
    public void playeraddAndPlayerremoveAndTheirErrors() {
        add("frost", "minecraft:snowball", 5);
        // playeradd reports a grant, a duplicate, an unknown player and an unknown skill in that
        // order; playerremove below mirrors it.
        assertEquals(Arrays.asList("Gave skill frost to Alex", "Alex already has skill frost", "Player Nobody does not exist",
                "Skill nope does not exist"),
                run("/btsskills playeradd Alex frost", "/btsskills playeradd Alex frost", "/btsskills playeradd Nobody frost",
                        "/btsskills playeradd Alex nope"));
        assertTrue(skills("Alex").hasSkill(skill("frost")));
        assertEquals(Arrays.asList("Took skill frost from Alex", "Alex does not have skill frost", "Player Nobody does not exist",
                "Skill nope does not exist"),
                run("/btsskills playerremove Alex frost", "/btsskills playerremove Alex frost",
                        "/btsskills playerremove Nobody frost", "/btsskills playerremove Alex nope"));
        assertFalse(skills("Alex").hasSkill(skill("frost")));
    }

    @Test
    public void playerclearEmptiesSkillsAndHotbar() {
        add("stone", "minecraft:cobblestone", 5);
        run("join Cleo", "/btsskills playeradd Cleo stone");
        TestHost.onServer(() -> {
            // replaceHotbarIndex runs on the server thread to put stone on Cleo's hotbar before
            // the clear.
            skills("Cleo").replaceHotbarIndex(0, skill("stone"));
            return null;
        });
        // The count is of available skills removed, one here, and the hotbar is emptied as well.
        assertEquals(Arrays.asList("Removed 1 skills from Cleo"), run("/btsskills playerclear Cleo"));
        assertTrue(skills("Cleo").isEmpty());
        assertTrue(skills("Cleo").isHotbarEmpty());
    }

    @Test
    public void playerlistPrintsCountNameUuidAndSkills() {
        add("leaf", "minecraft:oak_leaves", 5);
        run("join Dana", "/btsskills playeradd Dana leaf");
        // The header carries the count, the name and the UUID in parentheses, followed by one line
        // per skill in the same form as the list output.
        assertEquals(Arrays.asList("1 skills available to Dana (" + TestHost.uuid("Dana") + "):",
                "leaf (item: Oak Leaves, cooldown: 5 ticks)", "Player Nobody does not exist"),
                run("/btsskills playerlist Dana", "/btsskills playerlist Nobody"));
    }

    @Test
    public void lockcombatSwitchesCombatOffAndKeepsItOff() {
        run("join Eve");
        PlayerSkills eve = skills("Eve");
        // trySetActive(true) works before the lock; lockcombat true switches combat off and makes
        // further tries fail.
        eve.trySetActive(true);
        run("/btsskills lockcombat Eve true");
        assertFalse(eve.isActive());
        eve.trySetActive(true);
        assertFalse(eve.isActive());
        // Unlocking prints nothing, and a value other than true or false is rejected.
        assertEquals(Arrays.asList("'maybe' is not true or false"), run("/btsskills lockcombat Eve false",
                "/btsskills lockcombat Eve maybe"));
        eve.trySetActive(true);
        assertTrue(eve.isActive());
    }

    @Test
    public void addmodifierSetsEachModifierAndRemovemodifierResetsThem() {
        add("storm", "minecraft:water_bucket", 5);
        add("calm", "minecraft:bucket", 5);
        // loop takes ticks then loops, so "loop storm 10 3" gives 10 ticks between loops and 3
        // loops before the cooldown; multiply sets the max charges to 2, and stayactive makes
        // storm a passive with calm as its deactivation skill.
        assertEquals(Arrays.asList("Set 3 loops for skill storm, 10 ticks apart", "Player set the skill's charges to 2",
                "Skill storm now stays active until calm is used", "Skill storm now requires standing on the ground"),
                run("/btsskills addmodifier loop storm 10 3", "/btsskills addmodifier multiply storm 2",
                        "/btsskills addmodifier stayactive storm calm", "/btsskills addmodifier onground storm"));
        Skill storm = skill("storm");
        assertTrue(storm.isShouldLoop() && storm.isPassive() && storm.isRequiresGround());
        assertEquals(Arrays.asList(10, 3, 2), Arrays.asList(storm.getTicksBetweenLoops(), storm.getLoopsBeforeCooldown(),
                storm.getMaxCharges()));
        assertEquals("calm", storm.getDeactivationSkill());
        // An unknown deactivation skill is refused, and loop with its last number missing prints
        // its usage.
        assertEquals(Arrays.asList("Unknown skill: nope", "Usage: /btsskills addmodifier loop <skill> <ticks> <loops>"),
                run("/btsskills addmodifier stayactive storm nope", "/btsskills addmodifier loop storm 10"));
        // The failing loop line leaves calm without looping.
        assertEquals(Arrays.asList("x is not a valid number"), run("/btsskills addmodifier loop calm x 3"));
        assertFalse(skill("calm").isShouldLoop());
        assertEquals(Arrays.asList("Removed all modifiers from skill storm"), run("/btsskills removemodifier storm"));
        assertFalse(storm.isShouldLoop() || storm.isPassive() || storm.isRequiresGround());
        // removemodifier also puts the charges back to 1 and the deactivation skill to the empty
        // string.
        assertEquals(1, storm.getMaxCharges());
        assertEquals("", storm.getDeactivationSkill());
    }

    @Test
    public void addcooldownForcesACooldownAndRemovecooldownLiftsIt() {
        add("rune", "minecraft:paper", 5);
        run("join Finn", "/btsskills playeradd Finn rune");
        // The unknown name nope is skipped without output while rune gets the 100-tick cooldown.
        assertTrue(run("/btsskills addcooldown Finn 100 rune nope").isEmpty());
        PlayerSkills finn = skills("Finn");
        // One tick follows the command, so the 100-tick cooldown reads 99, and rune's only charge
        // is spent.
        assertEquals(99, finn.getRemainingCooldown(skill("rune")));
        assertEquals(0, finn.getRemainingCharges(skill("rune")));
        // Removing the cooldown prints nothing; an unknown player gets the quoted error.
        assertEquals(Arrays.asList("Player 'Nobody' cannot be found"), run("/btsskills removecooldown Finn rune",
                "/btsskills removecooldown Nobody rune"));
        assertEquals(1, finn.getRemainingCharges(skill("rune")));
        // After removecooldown the charge is back, and any cooldown left is no longer than the
        // main cooldown.
        assertTrue(finn.getRemainingCooldown(skill("rune")) <= TestHost.onServer(() ->
                WorldSkills.getServerSkills().overallCooldownDuration()));
    }

    @Test
    public void deactivatePassivesSwitchesOffEveryActivePassiveInTheHotbar() {
        add("shield", "minecraft:iron_ingot", 5);
        add("unshield", "minecraft:gold_ingot", 5);
        run("/btsskills addmodifier stayactive shield unshield", "join Gus", "op Gus", "/btsskills playeradd Gus shield");
        assertEquals(Arrays.asList("[bukkit] Gus: cast shield"), EntityPlayerMPs.switchOn("Gus", "shield"));
        assertTrue(skills("Gus").isPassiveActive(skill("shield")));
        // The command casts each active passive's deactivation skill, here unshield, and the
        // passive is then off.
        assertEquals(Arrays.asList("[bukkit] Gus: cast unshield"), run("/btsskills deactivate_passives Gus"));
        assertFalse(skills("Gus").isPassiveActive(skill("shield")));
    }

    @Test
    public void tabCompletesPartsPlayersSkillsAndBooleans() {
        add("zap", "minecraft:redstone", 5);
        // Completion lists the matching parts for the prefix pla in alphabetical order.
        assertEquals(Arrays.asList("playeradd", "playerclear", "playerlist", "playerremove"), Host.tab("btsskills pla"));
        assertEquals(Arrays.asList("btsskills"), Host.tab("bts"));
        // Player names complete for skillmenu, skill names for skill arguments, and booleans for
        // lockcombat.
        assertEquals(Arrays.asList("Player"), Host.tab("skillmenu Pl"));
        assertEquals(Arrays.asList("zap"), Host.tab("btsskills remove za"));
        assertEquals(Arrays.asList("true"), Host.tab("btsskills lockcombat Player t"));
        assertEquals(Arrays.asList("zap"), Host.tab("btsskills addmodifier loop z"));
        assertEquals(Arrays.asList("zap"), Host.tab("btsskills playeradd Player z"));
        // An unknown command completes to nothing.
        assertEquals(Collections.emptyList(), Host.tab("nothing here"));
    }
}
