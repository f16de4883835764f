// Stand-in for Minecraft's chat Component: literal or translatable text, translated with the
// loaded assets/<namespace>/lang/en_us.json files; an unknown key reads as the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Component {
    private static final Map<String, String> LANGUAGE = new ConcurrentHashMap<>();

    static {
        // Other namespaces need loadLanguage; Minecraft loads all of them from resource packs.
        loadLanguage("minecraft");
    }

    private final String text;
    private final boolean translatable;
    private final Object[] args;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component m_237113_(String text) {
        return new Component(text, false, new Object[0]);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, true, args);
    }

    public String getString() {
        if (!translatable) {
            return text;
        }
        Object[] values = Arrays.stream(args)
                .map(arg -> arg instanceof Component component ? component.getString() : arg)
                .toArray();
        // String.format fills templates here, so any specifier works and a bad one throws;
        // Minecraft supports only %s, %n$s and %%.
        return String.format(LANGUAGE.getOrDefault(text, text), values);
    }

    /** Host side: adds the English strings of one namespace. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Component.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
