/*
 * Keeps each player's skill data on the server in a UUID-keyed cache. An entry is filled on first
 * access from a compressed NBT file under the world's playerSkillsData folder, and written back
 * when it is unloaded. Forge event handlers drive its lifecycle: login pushes config, world skills
 * and player skills to the client; logout switches off passives and saves; each server tick ticks
 * the data of online players and evicts absent ones when the cache grows large. Skill-use requests
 * are checked against the hotbar before tryApplySkill runs the skill as a command and updates
 * passive, cooldown and looping state.
 */
package io.github.cyrorio.btscombat.server;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.AvailableSkillsInventory;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
import io.github.cyrorio.btscombat.network.S2CConfigData;
import io.github.cyrorio.btscombat.network.S2CPlayerSkills;
import io.github.cyrorio.btscombat.network.S2CWorldSkills;
import io.github.cyrorio.btscombat.server.gui.AvailableSkillsServerInventory;
import io.github.cyrorio.btscombat.server.gui.HotbarSkillsServerInventory;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "btscombat")
public class ServerSkillDataManager {
    /**
     * An entry exists from the first getPlayerSkills call for a UUID until unloadPlayer removes it
     * and saves it to disk.
     */
    private static final Map<UUID, PlayerSkills> loadedPlayerSkills = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The display config goes first. The world skill list goes out before the player's own data
        // here and in every other sync. getPlayerSkills loads the player's file if no entry is cached yet.
        PacketDispatcher.sendTo(new S2CConfigData(), (EntityPlayerMP) event.player);
        PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), (EntityPlayerMP) event.player);
        PacketDispatcher.sendTo(new S2CPlayerSkills(getPlayerSkills(event.player)), (EntityPlayerMP) event.player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Null when nothing was ever loaded for this player; then only unloadPlayer runs, and it
        // writes nothing.
        PlayerSkills playerSkills = loadedPlayerSkills.get(event.player.func_110124_au());

        WorldSkills worldSkills = WorldSkills.getServerSkills();
        if (playerSkills != null) {
            // Switching a passive off removes it from the set, so the walk goes over a copy.
            Set<String> passives = playerSkills.getPassives();
            for (String s : new HashSet<>(passives)) {
                tryApplySkill((EntityPlayerMP) event.player, playerSkills, worldSkills.get(s).get());
            }
            // tryApplySkill returns early when canUse or isActive fails, which leaves that passive
            // in the set; clear() drops those, so no passive stays on in the data that
            // unloadPlayer saves.
            passives.clear();
            worldSkills.func_76185_a();
        }
        unloadPlayer(event.player.func_110124_au());
    }

    @SubscribeEvent
    public static void onTickServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire in both START and END phases; skipping END makes this work run
        // once per tick.
        if (event.phase != TickEvent.Phase.START) return;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();

        // The sweep starts once the cache holds more than 2n+1 entries, with n from func_71233_x;
        // for n = 4 that means 10 or more entries. Keys are copied first because unloadPlayer
        // removes entries from the map being walked.
        if (loadedPlayerSkills.size() > 2 * server.func_71233_x() + 1) {
            for (UUID uuid : new HashSet<>(loadedPlayerSkills.keySet())) {
                if (server.func_184103_al().func_177451_a(uuid) == null) {
                    unloadPlayer(uuid);
                }
            }
        }

        for (Map.Entry<UUID, PlayerSkills> entry : loadedPlayerSkills.entrySet()) {
            final EntityPlayerMP playerByUUID = server.func_184103_al().func_177451_a(entry.getKey());
            // Cached entries with no matching player, such as offline players below the sweep
            // threshold, are skipped rather than ticked.
            if (playerByUUID == null) continue;
            entry.getValue().tick(playerByUUID);
        }
    }

    @SubscribeEvent
    public static void onCommand(CommandEvent event) {
        event.getParameters();
        event.getSender();
    }

    public static void syncPlayer(UUID playerUUID) {
        syncPlayer(playerUUID, null);
    }

    /**
     * A watcher equal to changeCause gets nothing in the loop below. If the owner can't be found,
     * nothing is sent to anyone, not even to watchers.
     */
    public static void syncPlayer(UUID ownerUuid, @Nullable EntityPlayerMP changeCause) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        EntityPlayerMP owner = server.func_184103_al().func_177451_a(ownerUuid);
        if (owner == null) {
            return;
        }
        PlayerSkills playerSkills = getPlayerSkills(owner);

        for (EntityPlayerMP player : playerSkills.watchingPlayers()) {
            if (player == changeCause) {
                continue;
            }
            PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), player);
            // A watcher other than the owner shows this data as another player's, and gets its
            // own data again so that it refers to the new world skills.
            PacketDispatcher.sendTo(new S2CPlayerSkills(playerSkills, player != owner), player);
            if (player != owner) {
                PacketDispatcher.sendTo(new S2CPlayerSkills(getPlayerSkills(player)), player);
            }
        }
        // The owner always gets both packets here, even when it is changeCause or has already
        // received them as a watcher.
        PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), owner);
        PacketDispatcher.sendTo(new S2CPlayerSkills(playerSkills), owner);
    }

    public static void syncAll() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Each listed player's data is loaded into the cache if it is not there yet.
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), player);
            PacketDispatcher.sendTo(new S2CPlayerSkills(getPlayerSkills(player)), player);
        }
    }

    public static Map<UUID, PlayerSkills> allLoaded() {
        // This is a read-only view backed by the live map, so it reflects later loads and unloads,
        // but callers can't add or remove entries through it.
        return Collections.unmodifiableMap(loadedPlayerSkills);
    }

    public static boolean removeSkillAndSync(String name) {
        // An unknown name returns false and changes nothing.
        Skill skill = WorldSkills.getServerSkills().get(name).orElse(null);
        if (skill == null) {
            return false;
        }
        removeSkillAndSync(skill);

        return true;
    }

    public static void removeSkillAndSync(Skill skill) {
        // The skill is removed from the world list first, then from each cached player's data, and
        // then every player is resynced so that no client still shows it.
        WorldSkills.getServerSkills().removeSkill(skill.getName());
        for (PlayerSkills entry : allLoaded().values()) {
            entry.removeSkill(skill);
        }
        syncAll();
    }

    /**
     * index is the hotbar slot the client used and name is the skill it expects there. An empty
     * slot with an empty name is ignored. An empty slot with a name, or a slot holding another
     * skill (client sends "dash" while the slot holds "leap"), means the client's view is stale,
     * so it is resynced and nothing runs.
     */
    public static void handleUseSkill(EntityPlayerMP player, String name, int index) {
        final PlayerSkills playerSkills = getPlayerSkills(player);
        final Optional<Skill> skill = playerSkills.hotbarSkillByIndex(index);
        if (!skill.isPresent()) {
            if (!name.isEmpty()) {
                syncPlayer(player.func_110124_au());
            }
            return;
        }
        final Skill toUse = skill.get();
        if (!toUse.getName().equals(name)) {
            syncPlayer(player.func_110124_au());
            return;
        }
        tryApplySkill(player, playerSkills, toUse);
    }

    /**
     * Both checks must pass before anything happens. A non-passive skill, or a passive being
     * switched on, runs its command. A passive being switched off skips its own command and runs
     * its deactivation skill through this same method, so that skill gets the same checks.
     */
    public static void tryApplySkill(EntityPlayerMP player, PlayerSkills skills, Skill skill) {
        if (!skills.canUse(skill, player)) {
            return;
        }
        if (!skills.isActive()) {
            return;
        }
        MinecraftServer server = player.func_71121_q().func_73046_m();
        assert server != null;
        if (!skill.isPassive() || !skills.isPassiveActive(skill)) {
            // commandPattern is a format string that gets the skill name as its only argument; for
            // example, "skill %s" with "dash" gives "skill dash".
            final String rawCommand = String.format(BTSCombatConfig.commandPattern, skill.getName());
            BukkitCommandDispatcher.dispatchCommand(player, rawCommand);
        }

        if (skill.isPassive()) {
            if (skills.isPassiveActive(skill)) {
                tryApplySkill(player, skills, WorldSkills.getServerSkills().get(skill.getDeactivationSkill()).get());
                skills.removePassiveSkill(skill);
                // For a passive, the cooldown starts when it is switched off, not when it is
                // switched on.
                skills.setCooldown(skill);
            } else {
                skills.addPassiveSkill(skill);
            }
        } else {
            if (!skill.isShouldLoop()) {
                skills.setCooldown(skill);
            } else {
                // A looping skill starts its loop instead of a cooldown.
                skills.startLoopingSkill(skill);
            }
        }
    }

    private static void unloadPlayer(UUID uuid) {
        // Because the entry is removed before saving, a second unload for the same UUID finds
        // nothing and writes no file.
        PlayerSkills data = ServerSkillDataManager.loadedPlayerSkills.remove(uuid);
        if (data == null) {
            return;
        }
        unloadPlayerData(uuid, data);
    }

    public static AvailableSkillsInventory getSkillsInventory(UUID uuid, EntityPlayerMP watchingPlayer) {
        // Both inventories take the cached PlayerSkills of uuid, which may belong to a player
        // other than watchingPlayer, and load it if needed.
        return new AvailableSkillsServerInventory(watchingPlayer, WorldSkills.getServerSkills(), getPlayerSkills(uuid));
    }

    public static HotbarSkillsInventory getHotbarInventory(UUID uuid, EntityPlayerMP watchingPlayer) {
        return new HotbarSkillsServerInventory(watchingPlayer, WorldSkills.getServerSkills(), uuid, getPlayerSkills(uuid));
    }

    public static PlayerSkills getPlayerSkills(EntityPlayer player) {
        return getPlayerSkills(player.func_110124_au());
    }

    /**
     * Data is loaded on first access through computeIfAbsent, and later calls return the same
     * object until it is unloaded. Java asserts run only when the JVM enables them, so by default
     * the side check does nothing.
     */
    public static PlayerSkills getPlayerSkills(UUID id) {
        assert FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;

        return loadedPlayerSkills.computeIfAbsent(id, ServerSkillDataManager::loadPlayerData);
    }

    private static PlayerSkills loadPlayerData(UUID player) {
        assert FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
        WorldSkills worldSkills = WorldSkills.getServerSkills();
        // The fake all-skills UUID never reads from disk, and unloadPlayerData never writes it.
        if (player.equals(FakePlayerAllSkills.PLAYER_UUID)) {
            return new FakePlayerAllSkills(worldSkills);
        }

        final Path worldDir = getWorldDir();

        final Path playerSkillsData = worldDir.resolve("playerSkillsData");
        try {
            // Files live at <world>/playerSkillsData/<uuid>.dat. If no file exists yet, fromNbt
            // gets an empty compound and builds a fresh player's data.
            Path playerFile = playerSkillsData.resolve(player + ".dat");
            if (!Files.exists(playerFile)) {
                return PlayerSkills.fromNbt(worldSkills, new NBTTagCompound());
            }
            NBTTagCompound tag = CompressedStreamTools.func_74796_a(Files.newInputStream(playerFile));

            return PlayerSkills.fromNbt(worldSkills, tag);
        } catch (IOException e) {
            // Read errors are wrapped as unchecked exceptions so this method can serve as the
            // Function for computeIfAbsent, which can't throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    private static void unloadPlayerData(UUID player, PlayerSkills data) {
        assert FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
        if (player.equals(FakePlayerAllSkills.PLAYER_UUID)) {
            return;
        }

        final Path worldDir = getWorldDir();

        final Path playerSkillsData = worldDir.resolve("playerSkillsData");
        try {
            // createDirectory makes only one level, so the world directory must already exist.
            if (!Files.exists(playerSkillsData)) {
                Files.createDirectory(playerSkillsData);
            }
            Path playerFile = playerSkillsData.resolve(player + ".dat");
            // The compressed NBT replaces any earlier file for this UUID.
            CompressedStreamTools.func_74799_a(data.toNbt(), Files.newOutputStream(playerFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path getWorldDir() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // The directory is resolved on every call from the server's world with index 0.
        return server.func_71218_a(0).func_72860_G().func_75765_b().toPath();
    }
}
