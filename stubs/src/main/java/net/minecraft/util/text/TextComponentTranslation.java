// Stand-in for Minecraft's TextComponentTranslation: the key is looked up in every
// assets/<domain>/lang/en_us.lang on the classpath and its %s filled in order.
package net.minecraft.util.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import standin.Host;

public class TextComponentTranslation implements ITextComponent {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public String func_150260_c() {
        String pattern = language().get(key);
        if (pattern == null) {
            return key;
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        int at;
        int from = 0;
        // Only a plain %s is filled here, in order; Minecraft's component also handles positional
        // %1$s and the %% escape.
        while ((at = pattern.indexOf("%s", from)) >= 0) {
            out.append(pattern, from, at);
            Object arg = next < args.length ? args[next++] : "";
            out.append(arg instanceof ITextComponent ? ((ITextComponent) arg).func_150260_c() : String.valueOf(arg));
            from = at + 2;
        }
        return out.append(pattern.substring(from)).toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (String domain : Host.resourceDomains()) {
                    Enumeration<URL> langs = Host.class.getClassLoader().getResources("assets/" + domain + "/lang/en_us.lang");
                    while (langs.hasMoreElements()) {
                        read(langs.nextElement(), language);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }

    private static void read(URL url, Map<String, String> into) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    into.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        }
    }
}
