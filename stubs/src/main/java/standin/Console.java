// Stand-in for the game's launcher: the console start of the host. Reads one line at a time from
// standard input, lets one game tick pass after each, and ends on "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Console {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: Console <mod classes or jar> <game directory> [world name]");
            System.exit(2);
        }
        Host.load(new File(args[0]), new File(args[1]), true);
        Host.startServer(args.length > 2 ? args[2] : "world");
        Host.tick();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // stop is caught here and never dispatched, so no stop command reaches the server;
        // stopServer ends it instead.
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                if (run(line.trim())) {
                    Host.tick();
                }
            } catch (RuntimeException e) {
                Host.print("[error] " + e);
            }
        }
        Host.stopServer();
        Host.print("Stopped");
    }

    /**
     * Runs one console line; returns false for a line that takes no game time.
     */
    public static boolean run(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.isEmpty()) {
            return false;
        } else if (line.startsWith("/")) {
            Host.command(line.substring(1));
        } else if (words[0].equals("console")) {
            Host.console(rest);
        } else if (words[0].equals("hold")) {
            Host.hold(rest);
        } else if (words[0].equals("ground")) {
            Host.localServerPlayer().field_70122_E = Boolean.parseBoolean(rest);
        } else if (words[0].equals("key")) {
            Host.key(rest);
        } else if (words[0].equals("click")) {
            String[] parts = rest.split(" ");
            Host.click(Integer.parseInt(parts[0]), parts.length > 1 && parts[1].equals("right"));
        } else if (words[0].equals("button")) {
            Host.button(Integer.parseInt(rest));
        } else if (words[0].equals("close")) {
            Host.close();
        } else if (words[0].equals("join")) {
            Host.join(rest);
        } else if (words[0].equals("leave")) {
            Host.leave(rest);
        } else if (words[0].equals("op") || words[0].equals("deop")) {
            Host.setOp(rest, words[0].equals("op"));
        } else if (words[0].equals("tab")) {
            Host.print(String.join(", ", Host.tab(rest.startsWith("/") ? rest.substring(1) : rest)));
            return false;
        } else if (words[0].equals("tick")) {
            for (int i = 1; i < Integer.parseInt(rest); i++) {
                Host.tick();
            }
        } else if (words[0].equals("screen")) {
            Host.lastFrame().forEach(Host::print);
            return false;
        } else {
            Host.print("[error] unknown line: " + line);
            return false;
        }
        return true;
    }
}
