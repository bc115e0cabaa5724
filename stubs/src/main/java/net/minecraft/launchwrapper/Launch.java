// Stand-in for LaunchWrapper's Launch: only the blackboard, set as in a production (obfuscated) game.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

public class Launch {
    public static final Map<String, Object> blackboard = new HashMap<>();

    static {
        blackboard.put("fml.deobfuscatedEnvironment", false);
    }
}
