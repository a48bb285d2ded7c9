package unnamed;

/**
 * Tidies chapter text: clean() drops blank lines and trims each line; normalize() also indents
 * every paragraph with two full-width spaces.
 */
public class TextCleaner {

    public static String clean(String text) {
        // Null gives an empty string, never null.
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Blank lines are dropped, e.g. " a \n\n b" gives "a\nb".
        for (String line : text.split("\n")) {
            // No-break spaces become plain ones first, because trim only removes characters up to
            // U+0020. A trailing \r is trimmed too.
            String trimmed = line.replace('\u00a0', ' ').trim();
            if (!trimmed.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(trimmed);
            }
        }
        return builder.toString();
    }

    public static String normalize(String text) {
        String cleaned = clean(text);
        if (cleaned.isEmpty()) {
            return cleaned;
        }
        return "\u3000\u3000" + cleaned.replace("\n", "\n\u3000\u3000");
    }
}
