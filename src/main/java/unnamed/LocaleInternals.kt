package unnamed

import java.util.Locale

/**
 * The platform's locales, as the locale list provider gives them: the device's locales (qk2), one
 * platform locale (pk2) and a platform locale over a java.util.Locale (i8).
 */
interface qk2 {
    fun getLocales(): List<pk2>
    fun getLocaleForTag(languageTag: String): pk2
}

interface pk2 {
    val languageTag: String
}

class i8(val locale: Locale) : pk2 {
    override val languageTag: String
        get() = locale.toLanguageTag()
}
