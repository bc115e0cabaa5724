package io.github.cyrorio.btscombat;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.Console;
import standin.Host;

/**
 * Starts the stand-in host with the mod (once per JVM, as in the game) on a world of its own, and
 * feeds it console lines as the README's start does.
 */
public class TestHost {
    private static File gameDir;

    public static File start() throws Exception {
        gameDir = Files.createTempDirectory("btscombat").toFile();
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
}
