package unnamed

import java.util.Locale

/**
 * The platform's locales, as the locale list provider gives them: the device's locales
 * (PlatformLocaleDelegate), one platform locale (PlatformLocale) and a platform locale over a
 * java.util.Locale (AndroidLocale).
 */
interface PlatformLocaleDelegate {
    fun getLocales(): List<PlatformLocale>
    fun getLocaleForTag(languageTag: String): PlatformLocale
}

interface PlatformLocale {
    val languageTag: String
}

class AndroidLocale(val locale: Locale) : PlatformLocale {
    override val languageTag: String
        get() = locale.toLanguageTag()
}
