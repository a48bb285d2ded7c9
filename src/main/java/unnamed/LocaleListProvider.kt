/*
 * Adapts java.util.Locale to PlatformLocaleDelegate: the list holds only the JVM default locale,
 * and tags are parsed as BCP 47.
 */
package unnamed

import java.util.Locale

class LocaleListProvider : PlatformLocaleDelegate {
    override fun getLocales(): List<PlatformLocale> {
        return listOf(AndroidLocale(Locale.getDefault()))
    }

    override fun getLocaleForTag(languageTag: String): PlatformLocale {
        return AndroidLocale(Locale.forLanguageTag(languageTag))
    }
}
