// Stand-in for Minecraft's Language (the real game cannot be had here): the loaded en_us translations.
package net.minecraft.locale;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    public static Language getInstance() { return INSTANCE; }

    /** Stand-in only: the host adds each loaded mod's en_us.json here. */
    public static void addTranslations(Map<String, String> translations) { INSTANCE.entries.putAll(translations); }

    /** getOrDefault: the translation, or the key itself */
    public String m_6834_(String key) { return entries.getOrDefault(key, key); }

    /** has */
    public boolean m_6722_(String key) { return entries.containsKey(key); }
}
