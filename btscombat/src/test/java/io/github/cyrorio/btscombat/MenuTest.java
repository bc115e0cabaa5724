/*
 * Drives the skill selector screen through console lines and checks both the server state and the
 * last drawn frame. The class setup creates fireball and frost and gives both to the local player,
 * and the tests build on that. Each test opens a menu with /skillmenu, then clicks slots or
 * buttons, and the @After hook closes any screen still open. Skill slots are numbered from 8 and
 * hotbar slots from 0, so "click 8" then "click 0" moves the first listed skill to hotbar slot 0.
 */
package io.github.cyrorio.btscombat;

import static io.github.cyrorio.btscombat.TestHost.run;
import static io.github.cyrorio.btscombat.TestHost.skill;
import static io.github.cyrorio.btscombat.TestHost.skills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.github.cyrorio.btscombat.client.Client;
import io.github.cyrorio.btscombat.gui.AbstractSkillSelectorMenu;
import io.github.cyrorio.btscombat.server.FakePlayerAllSkills;
import io.github.cyrorio.btscombat.server.Permissions;
import io.github.cyrorio.btscombat.server.ServerGuiHandler;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.Host;

public class MenuTest {
    /**
     * Where the open screen draws hotbar slot 0 and the first skill slot of a page.
     */
    private static final String HOTBAR_0 = " at 142,181";
    private static final String FIRST_SLOT = " at 151,74";

    @BeforeClass
    public static void start() throws Exception {
        TestHost.start();
        // Each hold comes before its add because add binds the item in the main hand; fireball is
        // given first, so it fills the first skill slot that the tests draw and click.
        run("hold minecraft:blaze_rod", "/btsskills add fireball 40", "hold minecraft:snowball", "/btsskills add frost 20",
                "/btsskills playeradd Player fireball", "/btsskills playeradd Player frost");
    }

    @After
    public void closeScreen() {
        // Closes only when field_71070_bA is set, so a test that already closed its screen gets no
        // second close.
        if (Host.localServerPlayer().field_71070_bA != null) {
            run("close");
        }
    }

    private static List<String> frame() {
        return Host.lastFrame();
    }

    @Test
    public void skillmenuOpensTheSelectorAndAClickPairPutsASkillOnTheHotbar() {
        // Opening prints exactly one line, and the blaze rod drawn at FIRST_SLOT shows that
        // fireball is first on page one.
        assertEquals(Arrays.asList("[screen] opened SkillSelectorScreen"), run("/skillmenu"));
        assertTrue(Host.localServerPlayer().field_71070_bA instanceof AbstractSkillSelectorMenu);
        assertTrue(frame().contains("item minecraft:blaze_rod" + FIRST_SLOT));
        run("click 8", "click 0");
        assertEquals("fireball", skills("Player").hotbarSkillByIndex(0).get().getName());
        assertTrue(skills("Player").hasSkill(skill("fireball")));
        assertTrue(frame().contains("item minecraft:blaze_rod" + HOTBAR_0));
        // Reopening draws the hotbar from the kept state, so the rod must still appear at
        // HOTBAR_0.
        run("close", "/skillmenu");
        assertTrue(frame().contains("item minecraft:blaze_rod" + HOTBAR_0));
        // The skill is picked up from hotbar slot 0 and dropped on slot -999, outside the window,
        // which clears the slot and removes the rod from the hotbar drawing.
        run("click 0", "click -999");
        assertFalse(skills("Player").hotbarSkillByIndex(0).isPresent());
        assertFalse(frame().contains("item minecraft:blaze_rod" + HOTBAR_0));
        assertTrue(Host.localServerPlayer().field_71071_by.func_70445_o().func_190926_b());
    }

    @Test
    public void theHomeButtonRunsTheConfiguredCommandThroughBukkit() {
        run("/skillmenu");
        assertEquals(Arrays.asList("[bukkit] Player: btsmenu"), run("button 3"));
    }

    @Test
    public void anotherPlayersMenuEditsThatPlayersHotbar() {
        // Alex owns only blink, so blink fills the first skill slot of Alex's menu even though the
        // local player opens it.
        run("join Alex", "op Alex", "hold minecraft:ender_pearl", "/btsskills add blink 10", "/btsskills playeradd Alex blink");
        assertEquals(Arrays.asList("[screen] opened SkillSelectorScreen"), run("/skillmenu Alex"));
        assertTrue(frame().contains("item minecraft:ender_pearl" + FIRST_SLOT));
        run("click 8", "click 0");
        assertEquals("blink", skills("Alex").hotbarSkillByIndex(0).get().getName());
        assertFalse(skills("Player").hotbarSkillByIndex(0).isPresent());
        // A name with no player behind it prints the error and opens no screen.
        assertEquals(Arrays.asList("[screen] closed", "Player Nobody does not exist"), run("close", "/skillmenu Nobody"));
    }

    @Test
    public void changesReachTheOwnerAndEveryOtherWatcher() {
        run("join Bea", "op Bea", "hold minecraft:feather", "/btsskills add lift 10", "/btsskills playeradd Player lift",
                "hold minecraft:bone", "/btsskills add bone 10", "/btsskills playeradd Bea bone", "/skillmenu Bea");
        EntityPlayerMP bea = EntityPlayerMPs.online("Bea");
        // The command runs on the server thread with Bea as sender, which makes Bea a watcher of
        // Player's skills.
        Host.onServer(() -> Host.server().func_71187_D().func_71556_a(bea, "skillmenu Player"));
        assertTrue(skills("Player").watchingPlayers().contains(bea));
        Host.onServer(() -> {
            AbstractSkillSelectorMenu beasView = (AbstractSkillSelectorMenu) bea.field_71070_bA;
            // lift was given to Player after fireball and frost, so it sits last among Player's
            // available skills; its slot is 8 + size - 1, e.g. 10 when Player holds exactly three
            // skills.
            int lift = 8 + skills("Player").getAvailableSkills().size() - 1;
            beasView.func_184996_a(lift, 0, net.minecraft.inventory.ClickType.PICKUP, bea);
            beasView.func_184996_a(1, 0, net.minecraft.inventory.ClickType.PICKUP, bea);
        });
        // Bea's edit appears in the local client's copy of Player's own skills, so the owner
        // receives changes made by another watcher.
        assertEquals("lift", Client.getPlayerSkills().hotbarSkillByIndex(1).get().getName());
        run("/btsskills playerremove Bea bone");
        // Player opened Bea's menu on the setup line, so removing Bea's only skill must leave the
        // client's view of the other player empty.
        assertTrue(Client.getOtherPlayerSkills().isEmpty());
        assertTrue(Client.getPlayerSkills().getAvailableSkills().stream().anyMatch(s -> s.getName().equals("lift")));
        // The watcher's own hotbar refers to the world skills it was last sent.
        assertTrue(Client.getPlayerSkills().hotbarSkillByIndex(1).get() == Client.getWorldSkills().get("lift").get());
    }

    @Test
    public void theSelectorPagesThroughOwnedSkillsInPagesOf28() {
        run("join Cleo", "op Cleo");
        // Thirty skills fill one page of 28 and spill two, page28 and page29, onto a second page.
        for (int i = 0; i < 30; i++) {
            run("hold minecraft:page" + i, "/btsskills add page" + i + " 5", "/btsskills playeradd Cleo page" + i);
        }
        run("/skillmenu Cleo");
        assertTrue(frame().contains("item minecraft:page0" + FIRST_SLOT));
        assertFalse(frame().toString().contains("minecraft:page28 "));
        run("button 2");
        assertTrue(frame().contains("item minecraft:page28" + FIRST_SLOT));
        // Button 2 on the last page stays there, and two presses of button 1 end on page one.
        run("button 2", "button 2");
        assertTrue(frame().contains("item minecraft:page28" + FIRST_SLOT));
        run("button 1", "button 1");
        assertTrue(frame().contains("item minecraft:page0" + FIRST_SLOT));
    }

    @Test
    public void aHotbarSkillStaysWhileCoolingDownOrAnActivePassiveAndLockedSlotsRefuse() {
        run("join Dana", "op Dana", "hold minecraft:apple", "/btsskills add bite 100", "hold minecraft:carrot",
                "/btsskills add see 10", "hold minecraft:potato", "/btsskills add unsee 10",
                "/btsskills addmodifier stayactive see unsee", "/btsskills playeradd Dana bite", "/btsskills playeradd Dana see");
        // bite has a 100-tick cooldown, so switching it on leaves it cooling down when the menu
        // opens, and a click on hotbar slot 0 must leave it in place.
        EntityPlayerMPs.switchOn("Dana", "bite");
        run("/skillmenu Dana", "click 0");
        assertEquals("bite", skills("Dana").hotbarSkillByIndex(0).get().getName());
        // The stayactive modifier makes see a passive, so once switched on it is an active passive
        // that a click on slot 0 must not remove.
        EntityPlayerMPs.switchOn("Dana", "see");
        run("close", "/skillmenu Dana", "click 0");
        assertEquals("see", skills("Dana").hotbarSkillByIndex(0).get().getName());
        // After deop Dana's slot 1 is locked, so moving skill slot 9 onto hotbar slot 1 leaves it
        // empty.
        run("close", "deop Dana", "/skillmenu Dana", "click 9", "click 1");
        assertFalse(skills("Dana").hotbarSkillByIndex(1).isPresent());
    }

    @Test
    public void menusAreRefusedWithoutTheirNodesForTheSkillHolderAndOnASecondOpen() {
        // Registering the node again with level NONE takes it from everyone; the finally block
        // restores ALL so other tests can still open their own menu.
        PermissionAPI.registerNode(Permissions.SKILLMENU_SELF, DefaultPermissionLevel.NONE, "");
        try {
            assertEquals(Arrays.asList("You do not have permission to use this command"), run("/skillmenu"));
        } finally {
            PermissionAPI.registerNode(Permissions.SKILLMENU_SELF, DefaultPermissionLevel.ALL, "");
        }
        run("join Eve", "/skillmenu Eve", "close");
        EntityPlayerMP player = Host.localServerPlayer();
        // Once Eve's menu has been opened and closed, a direct request for gui id 1 returns null.
        assertNull(ServerGuiHandler.getServerGuiElement(1, player, player.field_70170_p, 0, 0, 0));
        ServerGuiHandler.nextUuid.put(player, FakePlayerAllSkills.PLAYER_UUID);
        assertNull(ServerGuiHandler.getServerGuiElement(1, player, player.field_70170_p, 0, 0, 0));
        // Without op, opening another player's menu is refused; the next line restores op for the
        // other tests.
        assertTrue(run("deop Player", "/skillmenu Eve").contains("You do not have permission to use this command"));
        run("op Player");
    }

    @Test
    public void theGlobalEditorShowsEverySkillAndDeletesOneDroppedOnItsHotbar() {
        run("hold minecraft:torch", "/btsskills add flare 10", "/btsskills playeradd Player flare");
        List<String> out = run("/btsskills list");
        assertEquals("[screen] opened SkillSelectorScreen", out.get(out.size() - 1));
        // The skill's position in the server list decides its page and slot; index 30 means one
        // press of button 2 and position 2 on that page.
        int flare = TestHost.onServer(() -> WorldSkills.getServerSkills().values().indexOf(skill("flare")));
        for (int page = 0; page < flare / 28; page++) {
            run("button 2");
        }
        int onPage = flare % 28;
        // Positions run seven to a row, 18 pixels apart from 151,74; position 9 is column 2, row
        // 1, drawn at 187,92.
        assertTrue(frame().contains("item minecraft:torch at " + (151 + 18 * (onPage % 7)) + "," + (74 + 18 * (onPage / 7))));
        // Slot numbers keep counting across pages, so the click uses 8 + flare, not the on-page
        // position; dropping on hotbar slot 2 deletes the skill from the server, the client and
        // the player.
        run("click " + (8 + flare), "click 2");
        assertFalse(TestHost.onServer(() -> WorldSkills.getServerSkills().get("flare").isPresent()));
        assertFalse(Client.getWorldSkills().get("flare").isPresent());
        assertTrue(skills("Player").getAvailableSkills().stream().noneMatch(s -> s.getName().equals("flare")));
    }
}
