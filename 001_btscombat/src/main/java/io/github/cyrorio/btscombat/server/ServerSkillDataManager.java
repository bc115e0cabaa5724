package io.github.cyrorio.btscombat.server;

import io.github.cyrorio.btscombat.PlayerSkills;
import io.github.cyrorio.btscombat.Skill;
import io.github.cyrorio.btscombat.WorldSkills;
import io.github.cyrorio.btscombat.gui.AvailableSkillsInventory;
import io.github.cyrorio.btscombat.gui.HotbarSkillsInventory;
import io.github.cyrorio.btscombat.network.PacketDispatcher;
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
     * This is a plain HashMap, filled lazily by getPlayerSkills and written to disk when
     * unloadPlayer removes an entry. Load and unload assert that they run server-side.
     */
    private static final Map<UUID, PlayerSkills> loadedPlayerSkills = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Calling getPlayerSkills here loads or creates the player's data at login.
        PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), (EntityPlayerMP) event.player);
        PacketDispatcher.sendTo(new S2CPlayerSkills(getPlayerSkills(event.player)), (EntityPlayerMP) event.player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        unloadPlayer(event.player.func_110124_au());
        PlayerSkills playerSkills = loadedPlayerSkills.get(event.player.func_110124_au());
        WorldSkills worldSkills = WorldSkills.getServerSkills();
        if (playerSkills != null) {
            Set<String> passives = playerSkills.getPassives();
            for (String s : passives) {
                tryApplySkill((EntityPlayerMP) event.player, playerSkills, worldSkills.get(s).get());
            }
            passives.clear();
            worldSkills.func_76185_a();
        }
    }

    @SubscribeEvent
    public static void onTickServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both the START and END phases, so filtering to START ticks each
        // player once per server tick.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }
        MinecraftServer server = FMLCommonHandler.instance()
                .getMinecraftServerInstance();
        // Stale entries are swept only past 2 * func_71233_x() + 1 entries. For example, when that
        // returns 10, the sweep starts at 22 entries.
        if (loadedPlayerSkills.size() > 2 * server.func_71233_x() + 1) {
            // The keys are copied because unloadPlayer removes from the map, and doing that while
            // iterating keySet directly would throw ConcurrentModificationException.
            for (UUID uuid : new HashSet<>(loadedPlayerSkills.keySet())) {
                if (server.func_184103_al().func_177451_a(uuid) == null) {
                    unloadPlayer(uuid);
                }
            }
        }
        // Entries for UUIDs not found by func_177451_a stay loaded but are not ticked.
        for (Map.Entry<UUID, PlayerSkills> entry : loadedPlayerSkills.entrySet()) {
            UUID key = entry.getKey();
            EntityPlayerMP playerByUUID = server.func_184103_al().func_177451_a(key);
            if (playerByUUID == null) {
                continue;
            }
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
     * Watchers other than changeCause get both packets. The owner always gets them, even when the
     * owner is the change cause.
     */
    public static void syncPlayer(UUID ownerUuid, @Nullable EntityPlayerMP changeCause) {
        MinecraftServer server = FMLCommonHandler.instance()
                .getMinecraftServerInstance();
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
            PacketDispatcher.sendTo(new S2CPlayerSkills(playerSkills), player);
        }
        PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), owner);
        PacketDispatcher.sendTo(new S2CPlayerSkills(playerSkills), owner);
    }

    public static void syncAll() {
        MinecraftServer server = FMLCommonHandler.instance()
                .getMinecraftServerInstance();
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            PacketDispatcher.sendTo(new S2CWorldSkills(WorldSkills.getServerSkills()), player);
            PacketDispatcher.sendTo(new S2CPlayerSkills(getPlayerSkills(player)), player);
        }
    }

    public static Map<UUID, PlayerSkills> allLoaded() {
        return Collections.unmodifiableMap(loadedPlayerSkills);
    }

    /**
     * This returns false and syncs nothing when no world skill has that name.
     */
    public static boolean removeSkillAndSync(String name) {
        Skill skill = WorldSkills.getServerSkills().get(name).orElse(null);
        if (skill == null) {
            return false;
        }
        removeSkillAndSync(skill);
        return true;
    }

    /**
     * The order is: remove from the world registry, then from every loaded player, then resend to
     * everyone online. Saved files of unloaded players are not rewritten here.
     */
    public static void removeSkillAndSync(Skill skill) {
        WorldSkills.getServerSkills().removeSkill(skill.getName());
        for (PlayerSkills entry : allLoaded().values()) {
            entry.removeSkill(skill);
        }
        syncAll();
    }

    /**
     * The client sends a slot index and the skill name it expects there. An empty slot with a
     * non-empty name, or a different name, resyncs the player and uses nothing. An empty slot with
     * an empty name is ignored.
     */
    public static void handleUseSkill(EntityPlayerMP player, String name, int index) {
        PlayerSkills playerSkills = getPlayerSkills(player);
        Optional<Skill> skill = playerSkills.hotbarSkillByIndex(index);
        if (!skill.isPresent()) {
            if (!name.isEmpty()) {
                // Desync
                syncPlayer(player.func_110124_au());
            }
            return;
        }
        Skill toUse = skill.get();
        if (!toUse.getName().equals(name)) {
            // Desync
            syncPlayer(player.func_110124_au());
            return;
        }
        tryApplySkill(player, playerSkills, toUse);
    }

    /**
     * Nothing happens unless canUse and isActive both pass. The command runs for active skills and
     * for passives being switched on. An already active passive instead runs its deactivation
     * skill through this same method, then is removed and put on cooldown. Non-looping active
     * skills get a cooldown, and looping ones start looping.
     */
    public static void tryApplySkill(EntityPlayerMP player, PlayerSkills skills, Skill skill) {
        if (!skills.canUse(skill, player) || !skills.isActive()) {
            return;
        }
        MinecraftServer server = player.func_71121_q().func_73046_m();
        assert server != null;
        if (!skill.isPassive() || !skills.isPassiveActive(skill)) {
            String raw = BTSCombatConfig.commandPattern;
            // %player must be substituted before String.format so %s receives the skill name. For
            // example, "ms cast as %player %s" with player Steve and skill fireball gives "ms cast
            // as Steve fireball".
            raw = raw.replace("%player", player.func_70005_c_());
            String rawCommand = String.format(raw, skill.getName());
            PlayerUtils.runCommandAsServer(player.field_71133_b, rawCommand, player);
        }
        if (skill.isPassive()) {
            if (skills.isPassiveActive(skill)) {
                // The call throws NoSuchElementException if the deactivation skill name is not in
                // the world skills.
                tryApplySkill(player, skills, WorldSkills.getServerSkills().get(skill.getDeactivationSkill()).get());
                skills.removePassiveSkill(skill);
                skills.setCooldown(skill);
            } else {
                skills.addPassiveSkill(skill);
            }
        } else if (!skill.isShouldLoop()) {
            skills.setCooldown(skill);
        } else {
            skills.startLoopingSkill(skill);
        }
    }

    /**
     * The entry is removed first, so a repeated call for the same UUID finds nothing and does not
     * save again.
     */
    private static void unloadPlayer(UUID uuid) {
        PlayerSkills data = loadedPlayerSkills.remove(uuid);
        if (data == null) {
            return;
        }
        unloadPlayerData(uuid, data);
    }

    public static AvailableSkillsInventory getSkillsInventory(UUID uuid, EntityPlayerMP watchingPlayer) {
        return new AvailableSkillsServerInventory(watchingPlayer, WorldSkills.getServerSkills(), getPlayerSkills(uuid));
    }

    public static HotbarSkillsInventory getHotbarInventory(UUID uuid, EntityPlayerMP watchingPlayer) {
        return new HotbarSkillsServerInventory(watchingPlayer, WorldSkills.getServerSkills(), uuid,
                getPlayerSkills(uuid));
    }

    public static PlayerSkills getPlayerSkills(EntityPlayer player) {
        UUID id = player.func_110124_au();
        return getPlayerSkills(id);
    }

    public static PlayerSkills getPlayerSkills(UUID id) {
        assert FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
        // The first access loads from disk. An IOException escapes as UncheckedIOException and
        // leaves no entry in the map.
        return loadedPlayerSkills.computeIfAbsent(id, ServerSkillDataManager::loadPlayerData);
    }

    // assumption about used player UUIDs: UUIDs are not subject to changes at least while a player is logged on
    private static PlayerSkills loadPlayerData(UUID player) {
        assert FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
        WorldSkills worldSkills = WorldSkills.getServerSkills();
        // The fake player UUID never reads or writes a file; unloadPlayerData skips it the same
        // way.
        if (player.equals(FakePlayerAllSkills.PLAYER_UUID)) {
            return new FakePlayerAllSkills(worldSkills);
        }
        Path worldDir = getWorldDir();
        Path playerSkillsData = worldDir.resolve("playerSkillsData");
        try {
            Path playerFile = playerSkillsData.resolve(player + ".dat");
            if (!Files.exists(playerFile)) {
                // A player with no saved file starts from an empty tag.
                return PlayerSkills.fromNbt(worldSkills, new NBTTagCompound());
            }
            NBTTagCompound tag = CompressedStreamTools.func_74796_a(Files.newInputStream(playerFile));
            return PlayerSkills.fromNbt(worldSkills, tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void unloadPlayerData(UUID player, PlayerSkills data) {
        assert FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER;
        if (player.equals(FakePlayerAllSkills.PLAYER_UUID)) {
            return;
        }
        Path worldDir = getWorldDir();
        Path playerSkillsData = worldDir.resolve("playerSkillsData");
        try {
            if (!Files.exists(playerSkillsData)) {
                Files.createDirectory(playerSkillsData);
            }
            Path playerFile = playerSkillsData.resolve(player + ".dat");
            // An existing file for this UUID is overwritten.
            CompressedStreamTools.func_74799_a(data.toNbt(), Files.newOutputStream(playerFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path getWorldDir() {
        MinecraftServer server = FMLCommonHandler.instance()
                .getMinecraftServerInstance();
        return server.func_71218_a(0)
                .func_72860_G()
                .func_75765_b()
                .toPath();
    }
}
