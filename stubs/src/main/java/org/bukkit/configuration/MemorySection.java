// Stand-in for the Bukkit API's org.bukkit.configuration.MemorySection: nested sections in memory, with the root's defaults as fallback.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection root;
    private final String fullPath;
    private MemorySection defaults;

    protected MemorySection() { root = this; fullPath = ""; }

    private MemorySection(MemorySection root, String fullPath) { this.root = root; this.fullPath = fullPath; }

    private String full(String path) { return fullPath.isEmpty() ? path : fullPath + "." + path; }

    private Object defaultValue(String path) {
        MemorySection d = root.defaults;
        return d == null ? null : d.get(full(path), null);
    }

    public void setDefaults(ConfigurationSection defaults) { root.defaults = (MemorySection) defaults; }
    public ConfigurationSection getDefaults() { return root.defaults; }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) root.defaults = new MemorySection();
        root.defaults.set(full(path), value);
    }

    public void addDefaults(Map<String, Object> values) { values.forEach(this::addDefault); }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection s) for (String k : s.getKeys(true)) keys.add(e.getKey() + "." + k);
        }
        return keys;
    }

    @Override public boolean contains(String path) { return get(path) != null; }
    @Override public boolean isSet(String path) { return get(path, null) != null; }
    @Override public Object get(String path) { return get(path, defaultValue(path)); }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        String[] parts = path.split("\\.");
        MemorySection sec = this;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(sec.map.get(parts[i]) instanceof MemorySection s)) return def;
            sec = s;
        }
        Object v = sec.map.get(parts[parts.length - 1]);
        return v == null ? def : v;
    }

    @Override
    public void set(String path, Object value) {
        // An empty path is not rejected here and sets the key "", unlike Bukkit, which throws.
        String[] parts = path.split("\\.");
        MemorySection sec = this;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = sec.map.get(parts[i]);
            if (!(o instanceof MemorySection)) {
                if (value == null) return;
                o = new MemorySection(root, sec.full(parts[i]));
                sec.map.put(parts[i], o);
            }
            sec = (MemorySection) o;
        }
        String key = parts[parts.length - 1];
        // A Map value becomes a nested section here, while Bukkit's set stores the Map itself as
        // the value.
        if (value == null) sec.map.remove(key);
        else if (value instanceof Map<?, ?> m) sec.createSection(key, m);
        else sec.map.put(key, value);
    }

    @Override
    public MemorySection createSection(String path) {
        String[] parts = path.split("\\.");
        MemorySection sec = this;
        for (String part : parts) {
            Object o = sec.map.get(part);
            if (!(o instanceof MemorySection)) {
                o = new MemorySection(root, sec.full(part));
                sec.map.put(part, o);
            }
            sec = (MemorySection) o;
        }
        return sec;
    }

    public MemorySection createSection(String path, Map<?, ?> values) {
        MemorySection s = createSection(path);
        s.map.clear();
        values.forEach((k, v) -> s.set(String.valueOf(k), v));
        return s;
    }

    @Override public String getString(String path) { Object d = defaultValue(path); return getString(path, d == null ? null : d.toString()); }
    @Override public String getString(String path, String def) { Object v = get(path, def); return v == null ? def : v.toString(); }
    @Override public int getInt(String path) { return getInt(path, defaultValue(path) instanceof Number n ? n.intValue() : 0); }
    @Override public int getInt(String path, int def) { return get(path, def) instanceof Number n ? n.intValue() : def; }
    @Override public double getDouble(String path) { return getDouble(path, defaultValue(path) instanceof Number n ? n.doubleValue() : 0); }
    @Override public double getDouble(String path, double def) { return get(path, def) instanceof Number n ? n.doubleValue() : def; }
    @Override public boolean getBoolean(String path) { return getBoolean(path, defaultValue(path) instanceof Boolean b && b); }
    @Override public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean b ? b : def; }
    @Override public List<?> getList(String path) { return get(path) instanceof List<?> l ? l : null; }

    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) out.add(String.valueOf(o));
        }
        return out;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path, null);
        if (v != null) return v instanceof ConfigurationSection s ? s : null;
        // A section found only in the defaults is returned as the defaults' own object, so writes
        // to it change the defaults; Bukkit instead creates a matching section in this
        // configuration.
        return defaultValue(path) instanceof ConfigurationSection s ? s : null;
    }

    @Override public String toString() { return getClass().getSimpleName() + "[path='" + fullPath + "']"; }
}
