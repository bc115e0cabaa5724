package io.github.cyrorio.btscombat;

import io.github.cyrorio.btscombat.server.ServerSkillDataManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import standin.Console;
import standin.Host;

/**
 * Starts the stand-in host with the mod (once per JVM, as in the game) on a world of its own, and
 * feeds it console lines as the README's start does.
 */
public class TestHost {

    public static File start() throws Exception {
        File gameDir = Files.createTempDirectory("btscombat").toFile();
        Host.load(new File("target/classes"), gameDir, true);
        Host.startServer("world");
        Host.tick();
        Host.takeOutput();
        return gameDir;
    }

    public static void restart() throws Exception {
        Host.stopServer();
        Host.startServer("world");
        Host.tick();
        Host.takeOutput();
    }

    /**
     * Runs each line with the tick that follows it and returns what they printed.
     */
    public static List<String> run(String... lines) {
        for (String line : lines) {
            if (Console.run(line)) {
                Host.tick();
            }
        }
        return Host.takeOutput();
    }

    /**
     * A new skill bound to the item, added by the local player.
     */
    public static void add(String name, String item, int cooldown) {
        List<String> out = run("hold " + item, "/btsskills add " + name + " " + cooldown);
        if (!out.get(0).startsWith("Added skill " + name)) {
            throw new AssertionError(out);
        }
    }

    /**
     * Reads server state as server work does.
     */
    public static <T> T onServer(Supplier<T> read) {
        Object[] result = new Object[1];
        Host.onServer(() -> result[0] = read.get());
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static UUID uuid(String name) {
        return Host.profile(name).getId();
    }

    public static PlayerSkills skills(String name) {
        return onServer(() -> ServerSkillDataManager.getPlayerSkills(uuid(name)));
    }

    public static Skill skill(String name) {
        return onServer(() -> WorldSkills.getServerSkills().get(name).get());
    }
}
