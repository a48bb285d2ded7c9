package unnamed;

import android.text.Editable;
import android.text.TextUtils;

import java.text.Normalizer;

/** Checks on texts, and the normalising of typed text. */
public class TextHelper {

    /** Null or empty. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Puts the typed text in its NFKC form in place: full-width letters, digits and spaces become
     * their plain forms. Nothing is trimmed.
     */
    public static void normalize(Editable text) {
        // E.g. full-width "ＡＢ１" becomes "AB1".
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFKC);
        // Without this check, a call from a TextWatcher would replace the text on every change and
        // re-enter the watcher.
        if (!normalized.contentEquals(text)) {
            text.replace(0, text.length(), normalized);
        }
    }
}
