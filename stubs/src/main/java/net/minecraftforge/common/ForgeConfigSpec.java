// Stand-in for Forge's ForgeConfigSpec: typed config values with defaults, read from a TOML file.
package net.minecraftforge.common;

import java.io.Reader;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    /**
     * Reads the TOML file straight into the values and never writes back, whereas Forge corrects
     * and saves invalid or missing entries.
     */
    public void load(Path file) {
        Config config = null;
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(r);
            } catch (Exception e) {
                System.err.println("[config] cannot read " + file + ": " + e.getMessage() + "; using defaults");
            }
        }
        for (ConfigValue<?> v : values) {
            Object raw = config == null ? null : config.get(v.path);
            if (!v.accept(raw) && raw != null)
                System.err.println("[config] " + file + ": " + String.join(".", v.path) + " = " + raw + " is not valid; using " + v.def);
        }
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Comments are dropped here, while Forge writes them into the saved file.
         */
        public Builder comment(String... comment) { return this; }

        public Builder translation(String key) { return this; }

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Attempted to pop more than pushed");
            current.remove(current.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(current);
            p.addAll(Arrays.asList(name.split("\\.")));
            return p;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path(path), defaultValue, o -> defaultValue.getClass().isInstance(o) ? (T) o : null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path(path), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(path), defaultValue, min, max));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(path), defaultValue,
                    o -> o instanceof List<?> l && l.stream().allMatch(elementValidator) ? (List<? extends T>) new ArrayList<>(l) : null));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(path(path), defaultValue));
        }

        public ForgeConfigSpec build() {
            if (!current.isEmpty()) throw new IllegalStateException("Missing pop() for " + current);
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T def;
        private final Function<Object, T> converter;
        private T value;

        ConfigValue(List<String> path, T def, Function<Object, T> converter) {
            this.path = List.copyOf(path);
            this.def = def;
            this.converter = converter;
        }

        boolean accept(Object raw) {
            T converted = raw == null ? null : converter.apply(raw);
            value = converted == null ? def : converted;
            return converted != null;
        }

        @Override
        public T get() { return value == null ? def : value; }

        /**
         * Changes only the in-memory value; Forge also writes it into the config.
         */
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, o -> o instanceof Boolean b ? b : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) {
            super(path, def, o -> (o instanceof Integer || o instanceof Long) && ((Number) o).longValue() >= min
                    && ((Number) o).longValue() <= max ? ((Number) o).intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, T def) {
            super(path, def, o -> Arrays.stream(def.getDeclaringClass().getEnumConstants())
                    .filter(c -> o instanceof String s && c.name().equalsIgnoreCase(s.trim()) || c == o).findFirst().orElse(null));
        }
    }
}
