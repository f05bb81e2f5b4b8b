// Stand-in for Minecraft's Language: the loaded en_us translations.
package net.minecraft.locale;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public static void addTranslations(Map<String, String> translations) { INSTANCE.entries.putAll(translations); }

    public String m_6834_(String key) { return entries.getOrDefault(key, key); }
}
