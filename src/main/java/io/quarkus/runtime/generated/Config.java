/*
 * Builds one SmallRyeConfig and fills each public root field from it by reflection. root turns the
 * class name into a key prefix, group creates the object and walks its fields, and value reads one
 * field by its type, recursing for groups and maps. Each @ConfigItem default found along the way
 * goes into DEFAULTS, the map given to the lowest-ordinal source. Static fields initialise in
 * textual order, so DEFAULTS and CONFIG exist before the first root is read.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ApplicationPropertiesConfigSourceLoader;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.config.spi.Converter;

/**
 * The config roots that the startup steps read, filled as a build's generated Config is: the @ConfigItem
 * defaults, with application.properties, the environment and system properties over them.
 */
public class Config {
    /**
     * Declared before CONFIG because static initialisers run in textual order and CONFIG's builder
     * takes this map; otherwise it would still be null there.
     */
    static final Map<String, String> DEFAULTS = new ConcurrentHashMap<>();
    /**
     * Its sources are SmallRye's default ones, application.properties from the class path,
     * HttpHostConfigSource at ordinal 100, and DEFAULTS at Integer.MIN_VALUE. Any other source
     * therefore overrides a recorded default.
     */
    static final SmallRyeConfig CONFIG = new SmallRyeConfigBuilder().addDefaultSources().addDefaultInterceptors()
            .addDiscoveredConverters().withSources(new ApplicationPropertiesConfigSourceLoader.InClassPath())
            .withSources(new HttpHostConfigSource(100), new PropertiesConfigSource(DEFAULTS, "defaults", Integer.MIN_VALUE))
            .build();
    /**
     * Each root is read once, during class initialisation and in this order, so config changes
     * after that do not reach these objects.
     */
    public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig = root(io.quarkus.vertx.http.runtime.HttpBuildTimeConfig.class);
    public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration = root(io.quarkus.vertx.http.runtime.HttpConfiguration.class);
    public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig = root(io.quarkus.runtime.LiveReloadConfig.class);
    public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig = root(io.quarkus.runtime.shutdown.ShutdownConfig.class);
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig = root(io.quarkus.runtime.ThreadPoolConfig.class);
    public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration = root(io.quarkus.vertx.core.runtime.config.VertxConfiguration.class);
    public static io.quarkus.runtime.LocalesBuildTimeConfig LocalesBuildTimeConfig = root(io.quarkus.runtime.LocalesBuildTimeConfig.class);
    public static io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig = root(io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig.class);
    public static io.quarkus.runtime.logging.LogConfig LogConfig = root(io.quarkus.runtime.logging.LogConfig.class);
    public static io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig = root(io.quarkus.runtime.logging.LogBuildTimeConfig.class);
    public static io.quarkus.runtime.console.ConsoleRuntimeConfig ConsoleRuntimeConfig = root(io.quarkus.runtime.console.ConsoleRuntimeConfig.class);

    static {
        // Install this config for ConfigProvider, then release any config cached before it.
        QuarkusConfigFactory.setConfig(CONFIG);
        org.eclipse.microprofile.config.Config cached = ConfigProviderResolver.instance().getConfig();
        if (cached != CONFIG) {
            ConfigProviderResolver.instance().releaseConfig(cached);
        }
    }

    static <T> T root(Class<T> type) {
        String name = type.getAnnotation(ConfigRoot.class).name();
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            name = hyphenate(type.getSimpleName().replaceFirst("(Runtime|BuildTime)?Config(uration)?$", ""));
        }
        try {
            // Any reflective or conversion failure inside the group is rethrown with the root's
            // class name, which stops Config's class initialisation.
            return type.cast(group(type, name.equals(ConfigItem.PARENT) ? "quarkus" : "quarkus." + name));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the config root " + type.getName(), e);
        }
    }

    /**
     * Creates the object through its no-argument constructor, then sets every instance field from
     * the key under prefix. Static and synthetic fields are skipped, so the outer reference of an
     * inner class is never read as config.
     */
    static Object group(Class<?> type, String prefix) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object group = constructor.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            // Without an explicit @ConfigItem name, the field name is hyphenated, e.g. maxBodySize
            // under quarkus.http becomes the key quarkus.http.max-body-size. A PARENT name maps
            // the field onto the prefix itself.
            String name = item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? hyphenate(field.getName()) : item.name();
            String key = name.equals(ConfigItem.PARENT) ? prefix : prefix + "." + name;
            // The default is recorded under the full key, and only when @ConfigItem declares one.
            if (item != null && !item.defaultValue().equals(ConfigItem.NO_DEFAULT)) {
                DEFAULTS.put(key, item.defaultValue());
            }
            ConvertWith convertWith = field.getAnnotation(ConvertWith.class);
            // A @ConvertWith class is built through its no-argument constructor and passed down,
            // where it overrides the type's own converter for this field and any nested values.
            Object value = value(field.getGenericType(), key, convertWith == null ? null : convertWith.value().getDeclaredConstructor().newInstance());
            field.setAccessible(true);
            // A null value leaves the field as the constructor set it, so a missing key keeps any
            // initialiser or Java's default such as 0 or null.
            if (value != null) {
                field.set(group, value);
            }
        }
        return group;
    }

    static Object value(Type type, String key, Converter<?> converter) throws Exception {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            return group(raw, key);
        }
        if (raw == Map.class) {
            Map<String, Object> map = new HashMap<>();
            // Entries are found by scanning every property name that starts with key plus a dot.
            // The next segment names the entry, unless it is quoted, in which case the quotes may
            // enclose dots. With key a.b and property a.b."x.y".level, rest is "x.y".level,
            // indexOf finds the closing quote at 4, entry is "x.y" and the map key is x.y.
            for (String name : CONFIG.getPropertyNames()) {
                if (name.startsWith(key + ".")) {
                    String rest = name.substring(key.length() + 1);
                    String entry = rest.startsWith("\"") ? rest.substring(0, rest.indexOf('"', 1) + 1) : rest.split("\\.")[0];
                    String entryKey = entry.replace("\"", "");
                    // Several properties can share one entry, such as a.b.x.level and
                    // a.b.x.format, so each entry is read only once.
                    if (!map.containsKey(entryKey)) {
                        // The value type is the map's second type argument; it may itself be a
                        // group, a map or an Optional.
                        map.put(entryKey, value(arguments[1], key + "." + entry, converter));
                    }
                }
            }
            return map;
        }
        if (raw == Optional.class) {
            // An Optional whose argument is parameterized, e.g. Optional<List<String>>, reads the
            // comma-separated values into an ArrayList whatever that collection type is. Any other
            // Optional<X> reads a single value.
            return arguments[0] instanceof ParameterizedType
                    ? CONFIG.getOptionalValues(key, converter(((ParameterizedType) arguments[0]).getActualTypeArguments()[0], converter), ArrayList::new)
                    : CONFIG.getOptionalValue(key, converter(arguments[0], converter));
        }
        if (raw == OptionalInt.class) {
            // Read as Integer and rewrapped; an absent key gives OptionalInt.empty().
            return CONFIG.getOptionalValue(key, Integer.class).map(OptionalInt::of).orElse(OptionalInt.empty());
        }
        if (raw == Set.class) {
            // Missing Set and List keys give an empty collection rather than null.
            return CONFIG.getOptionalValues(key, converter(arguments[0], converter), HashSet::new).orElse(new HashSet<>());
        }
        if (raw == java.util.List.class) {
            return CONFIG.getOptionalValues(key, converter(arguments[0], converter), ArrayList::new).orElse(new ArrayList<>());
        }
        // A plain type with no value yields null, which group then skips.
        return CONFIG.getOptionalValue(key, converter(raw, converter)).orElse(null);
    }

    static Converter<?> converter(Type type, Converter<?> given) {
        // A given @ConvertWith converter wins. Otherwise the type is boxed, e.g. int to Integer,
        // and requireConverter throws when no converter exists for it.
        return given != null ? given : CONFIG.requireConverter(MethodType.methodType((Class<?>) type).wrap().returnType());
    }

    /**
     * Inserts a hyphen between a lower-case letter or digit and the capital after it, then
     * lower-cases everything. So HttpBuildTime becomes http-build-time, and a run of capitals such
     * as URLPath gives urlpath.
     */
    static String hyphenate(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase();
    }
}
