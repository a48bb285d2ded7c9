package unnamed

import java.util.Locale

/**
 * The locale list holds only the current default locale of the device.
 */
class LocaleListProvider : qk2 {
    override fun getLocales(): List<pk2> {
        return listOf(i8(Locale.getDefault()))
    }

    override fun getLocaleForTag(languageTag: String): pk2 {
        return i8(Locale.forLanguageTag(languageTag))
    }
}
