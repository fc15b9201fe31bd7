// Stand-in for the Bukkit API's org.bukkit.configuration.file.YamlConfiguration: YAML through SnakeYAML; item stacks round-trip.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.configuration.MemorySection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {
    private static final String ITEM = "org.bukkit.inventory.ItemStack";

    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setIndent(2);
        o.setAllowUnicode(true);
        o.setSplitLines(false);
        return new Yaml(new SafeConstructor(new LoaderOptions()), new org.yaml.snakeyaml.representer.Representer(o), o);
    }

    private static Object toPlain(Object v) {
        if (v instanceof MemorySection s) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : s.getKeys(false)) m.put(k, toPlain(s.get(k, null)));
            return m;
        }
        // Only item stacks get the "==" type key and are rebuilt on load; Bukkit does this for
        // every registered serializable class.
        if (v instanceof ItemStack item) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("==", ITEM);
            m.putAll(item.serialize());
            return m;
        }
        if (v instanceof Object[] arr) v = java.util.Arrays.asList(arr);
        if (v instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) out.add(toPlain(o));
            return out;
        }
        if (v instanceof Map<?, ?> map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            map.forEach((k, x) -> out.put(k, toPlain(x)));
            return out;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Object fromPlain(Object v) {
        if (v instanceof Map<?, ?> m) {
            if (ITEM.equals(m.get("=="))) return ItemStack.deserialize((Map<String, Object>) m);
            Map<Object, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put(k, fromPlain(x)));
            return out;
        }
        if (v instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object o : list) out.add(fromPlain(o));
            return out;
        }
        return v;
    }

    @Override
    public String saveToString() {
        Object plain = toPlain(this);
        if (((Map<?, ?>) plain).isEmpty()) return "";
        return yaml().dump(plain);
    }

    @Override
    public void loadFromString(String contents) {
        Object root = yaml().load(contents);
        map.clear();
        if (root == null) return;
        // Bukkit throws its checked InvalidConfigurationException here; this stub throws an
        // unchecked IllegalArgumentException.
        if (!(root instanceof Map<?, ?> m)) throw new IllegalArgumentException("Top level is not a Map.");
        m.forEach((k, v) -> set(String.valueOf(k), fromPlain(v)));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        // A missing file gives an empty configuration with no message, where Bukkit logs the
        // failure.
        if (!file.exists()) return c;
        try {
            c.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return c;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) > 0; ) sb.append(buf, 0, n);
            c.loadFromString(sb.toString());
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load configuration from stream: " + e);
        }
        return c;
    }
}
