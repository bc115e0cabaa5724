// Stand-in for Forge's ConfigManager: reads config/<modid>.cfg into the static fields of the mod's
// @Config classes, writing the file with the defaults when it is absent. The file format is
// Forge's: a category block of typed lines, "S:commandPattern=cast %s".
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    private static final Map<String, List<Class<?>>> configClasses = new HashMap<>();
    private static File configDir = new File("config");

    public static void setConfigDir(File dir) {
        configDir = dir;
    }

    public static void register(Class<?> configClass) {
        configClasses.computeIfAbsent(configClass.getAnnotation(Config.class).modid(), k -> new ArrayList<>()).add(configClass);
    }

    public static void sync(String modid, Config.Type type) {
        for (Class<?> configClass : configClasses.getOrDefault(modid, new ArrayList<>())) {
            Config config = configClass.getAnnotation(Config.class);
            File file = new File(configDir, (config.name().isEmpty() ? modid : config.name()) + ".cfg");
            try {
                if (file.exists()) {
                    // An existing file is only read, and settings it lacks keep their field values
                    // without being added; Forge writes missing properties back with their
                    // defaults.
                    read(configClass, Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
                } else {
                    write(configClass, config.category(), file);
                }
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException("Config " + file + " could not be synced", e);
            }
        }
    }

    private static void read(Class<?> configClass, List<String> lines) throws ReflectiveOperationException {
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : lines) {
            String trimmed = line.trim();
            int colon = trimmed.indexOf(':');
            int eq = trimmed.indexOf('=');
            // Lines of every category are merged by key here, while Forge reads each field from
            // its own category.
            if (colon == 1 && eq > colon) {
                values.put(trimmed.substring(2, eq), trimmed.substring(eq + 1));
            }
        }
        for (Field field : settings(configClass)) {
            String value = values.get(field.getName());
            if (value == null) {
                continue;
            }
            Class<?> type = field.getType();
            // Only these five types are read; Forge also handles arrays, enums, maps and nested
            // objects.
            if (type == String.class) {
                field.set(null, value);
            } else if (type == boolean.class) {
                field.setBoolean(null, Boolean.parseBoolean(value));
            } else if (type == int.class) {
                field.setInt(null, Integer.parseInt(value));
            } else if (type == float.class) {
                field.setFloat(null, Float.parseFloat(value));
            } else if (type == double.class) {
                field.setDouble(null, Double.parseDouble(value));
            }
        }
    }

    private static void write(Class<?> configClass, String category, File file) throws IOException, IllegalAccessException {
        StringBuilder out = new StringBuilder("# Configuration file\n\n").append(category).append(" {\n");
        for (Field field : settings(configClass)) {
            Config.Comment comment = field.getAnnotation(Config.Comment.class);
            if (comment != null) {
                out.append("    # ").append(String.join(" ", comment.value())).append('\n');
            }
            Class<?> type = field.getType();
            char prefix = type == String.class ? 'S' : type == boolean.class ? 'B' : type == int.class ? 'I' : 'D';
            out.append("    ").append(prefix).append(':').append(field.getName()).append('=').append(field.get(null)).append("\n\n");
        }
        out.append("}\n");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static List<Field> settings(Class<?> configClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : configClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }
}
