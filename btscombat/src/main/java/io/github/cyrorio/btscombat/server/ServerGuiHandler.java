/*
 * Builds the server-side containers for the three skill menus and opens them. openGuiForUuid and
 * openGlobalEditorGui first send the target's skills to the client in an S2CPlayerSkills packet,
 * then call openGui, which leads Forge to getServerGuiElement. That method checks the caller's
 * permission again, rejects the UUID reserved for the global skill list, and pairs a skills
 * inventory with a hotbar inventory in an AbstractSkillSelectorMenu. The nextUuid map is the state
 * shared between the two steps: it carries the target player from openGuiForUuid to the
 * SKILL_SELECTOR_OTHER_PLAYER case.
 */
package io.github.cyrorio.btscombat.server;

import static io.github.cyrorio.btscombat.BtsCombat.instance;
import static io.github.cyrorio.btscombat.server.Permissions.SKILLMENU_EDITOR;
import static io.github.cyrorio.btscombat.server.Permissions.SKILLMENU_OTHERS;
import static io.github.cyrorio.btscombat.server.Permissions.SKILLMENU_SELF;
import static io.github.cyrorio.btscombat.server.Permissions.hasPermission;
import static io.github.cyrorio.btscombat.server.ServerSkillDataManager.getHotbarInventory;
import static io.github.cyrorio.btscombat.server.ServerSkillDataManager.getSkillsInventory;

import io.github.cyrorio.btscombat.BtsCombat;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.AbstractSkillSelectorMenu;
import io.github.cyrorio.btscombat.gui.AvailableSkillsInventory;
import io.github.cyrorio.btscombat.gui.GuiHandler;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.network.S2CPlayerSkills;
import io.github.cyrorio.btscombat.server.gui.GlobalSkillListHotbarServerInventory;

import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ServerGuiHandler {

    /**
     * Keyed weakly by the viewing player's entity, so a pending entry does not keep a disconnected
     * player in memory. It holds at most one pending target per viewer, and a later put replaces
     * it.
     */
    public static final WeakHashMap<EntityPlayer, UUID> nextUuid = new WeakHashMap<>();

    public static void openGuiForUuid(EntityPlayerMP player, UUID playerUUID) {
        // The target must be stored before openGui, because openGui leads to getServerGuiElement,
        // which reads and removes this entry.
        nextUuid.put(player, playerUUID);
        // The block coordinates are passed only because openGui requires a position; the menus
        // built below do not use x, y or z.
        BlockPos pos = player.func_180425_c();
        PacketDispatcher.sendTo(new S2CPlayerSkills(ServerSkillDataManager.getPlayerSkills(playerUUID), true),
                player);
        player.openGui(instance(), GuiHandler.SKILL_SELECTOR_OTHER_PLAYER, player.func_130014_f_(),
                pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /**
     * No UUID is stored here, because the GLOBAL_SKILL_EDITOR case always uses
     * FakePlayerAllSkills.PLAYER_UUID.
     */
    public static void openGlobalEditorGui(EntityPlayerMP player) {
        BlockPos pos = player.func_180425_c();
        PacketDispatcher.sendTo(new S2CPlayerSkills(ServerSkillDataManager.getPlayerSkills(FakePlayerAllSkills.PLAYER_UUID),
                true), player);
        player.openGui(instance(), GuiHandler.GLOBAL_SKILL_EDITOR, player.func_130014_f_(),
                pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /**
     * A null return means no container is created for the request. Each case checks its permission
     * node again rather than trusting the caller of openGui. An unknown ID returns null.
     */
    public static Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
        switch (ID) {
        case GuiHandler.SKILL_SELECTOR:
            if (!hasPermission(player, SKILLMENU_SELF)) {
                BtsCombat.getLogger().warn("Player {} ({}) attempted to open skill selector GUI without permission. "
                        + "This should not be possible. Ignoring request.", player.func_70005_c_(),
                        player.func_110124_au());
                return null;
            }
            // The reserved UUID identifies the global skill list, so opening the personal selector
            // under it would edit that list instead of a player's skills.
            if (player.func_110124_au().equals(FakePlayerAllSkills.PLAYER_UUID)) {
                BtsCombat.getLogger().warn("Player {} ({}) has global skill selector UUID. This should not be "
                        + "possible and is most likely a bug. Ignoring request.", player.func_70005_c_(),
                        player.func_110124_au());
                return null;
            }
            // Both inventories come from the requesting player's own UUID, and the cast to
            // EntityPlayerMP expects a server-side player.
            return new AbstractSkillSelectorMenu(
                    player, getSkillsInventory(player.func_110124_au(), (EntityPlayerMP) player),
                    getHotbarInventory(player.func_110124_au(), (EntityPlayerMP) player), true);
        case GuiHandler.SKILL_SELECTOR_OTHER_PLAYER:
            // The permission is checked before the pending UUID is taken, so a denied request
            // leaves the map entry in place.
            if (!hasPermission(player, SKILLMENU_OTHERS)) {
                BtsCombat.getLogger().warn("Player {} ({}) attempted to open other player's skill selector GUI "
                        + "without permission. This should not be possible. Ignoring request.",
                        player.func_70005_c_(), player.func_110124_au());
                return null;
            }
            if (!nextUuid.containsKey(player)) {
                BtsCombat.getLogger().warn("Player {} ({}) attempted to open other player's skill selector GUI "
                        + "but no UUID is specified. Ignoring request.", player.func_70005_c_(),
                        player.func_110124_au());
                return null;
            }
            // remove makes the entry single-use: reopening the GUI without a new openGuiForUuid
            // call fails at the containsKey check. The local variable has the same name as the
            // field, which is why the field is qualified with the class name.
            UUID nextUuid = ServerGuiHandler.nextUuid.remove(player);
            // Viewing the reserved UUID through this menu is refused; the global list opens only
            // through the GLOBAL_SKILL_EDITOR case with its own permission.
            if (nextUuid.equals(FakePlayerAllSkills.PLAYER_UUID)) {
                BtsCombat.getLogger().warn("Player {} ({}) attempted to open other player's skill selector GUI "
                        + "for global skill selector UUID. Ignoring request.", player.func_70005_c_(),
                        player.func_110124_au());
                return null;
            }
            AvailableSkillsInventory skillsInventory = getSkillsInventory(nextUuid, (EntityPlayerMP) player);
            IInventory hotbarInventory = getHotbarInventory(nextUuid, (EntityPlayerMP) player);
            return new AbstractSkillSelectorMenu(player, skillsInventory, hotbarInventory, true);
        // Reuses the locals declared in the previous case, which is legal because all cases share
        // one switch scope.
        case GuiHandler.GLOBAL_SKILL_EDITOR:
            // Logged at error level, unlike the warnings in the other cases.
            if (!hasPermission(player, SKILLMENU_EDITOR)) {
                BtsCombat.getLogger().error("Player {} ({}) attempted to open global skill editor GUI without "
                        + "permission. This should not be possible. Ignoring request.", player.func_70005_c_(),
                        player.func_110124_au());
                return null;
            }
            skillsInventory = getSkillsInventory(FakePlayerAllSkills.PLAYER_UUID, (EntityPlayerMP) player);
            // The hotbar side holds the server's world skill list instead of a player hotbar, so
            // this menu edits global skills rather than one player's selection.
            hotbarInventory = new GlobalSkillListHotbarServerInventory((EntityPlayerMP) player,
                    WorldSkills.getServerSkills());

            return new AbstractSkillSelectorMenu(player, skillsInventory, hotbarInventory, true);
        }
        return null;
    }
}
