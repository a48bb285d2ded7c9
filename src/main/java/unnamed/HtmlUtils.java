package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/** Text helpers for what the sources' pages give: plain text of HTML, and loose comparisons. */
public class HtmlUtils {

    /**
     * Text with its spaces tidied: no-break and full-width spaces count as spaces, runs of them
     * become one, and the ends are trimmed.
     */
    public static String normalize(String text) {
        if (text == null) return null;
        return text.replace('\u00a0', ' ').replace('\u3000', ' ').replaceAll("[ \\t]+", " ").trim();
    }

    /** Whether two names are the same, ignoring spaces, case and simplified/traditional script. */
    public static boolean equalsText(String text, String other) {
        return text != null && other != null && comparable(text).equals(comparable(other));
    }

    /** Whether the name holds the keyword, ignoring spaces, case and script. */
    public static boolean containsText(String text, String keyword) {
        return text != null && keyword != null && comparable(text).contains(comparable(keyword));
    }

    private static String comparable(String text) {
        // Spaces are removed after conversion and normalizing, so "a b" and "ab" compare equal.
        return NetworkUtil.toDisplayText(normalize(text)).replace(" ", "").toLowerCase();
    }

    /**
     * The plain text of a chapter's HTML: tags dropped, entities decoded, each paragraph or line
     * break on a line of its own, trimmed, empty lines left out.
     */
    public static String formatHtml(String html) {
        if (html == null) return "";
        // Without prettyPrint(false), cleaning would reflow the whitespace and lose the marked
        // newlines.
        Document.OutputSettings settings = new Document.OutputSettings().prettyPrint(false);
        // Safelist.none() drops every tag, so paragraph and line breaks are turned into newlines
        // first, or their text would run together.
        String marked = html.replaceAll("(?i)<br\\s*/?>|</?p[^>]*>|</?div[^>]*>", "\n");
        // clean escapes entities and wholeText decodes them again. For example,
        // "<p>A&amp;B</p><br>C" gives "A&B\nC".
        String text = Jsoup.parse(Jsoup.clean(marked, "", Safelist.none(), settings)).wholeText();
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n")) {
            line = normalize(line);
            if (line.isEmpty()) continue;
            if (out.length() > 0) out.append('\n');
            out.append(line);
        }
        return out.toString();
    }

    /** Whether the text is a JSON object. */
    public static boolean isJson(String text) {
        if (text == null) return false;
        try {
            // Only an object passes; array text such as "[1]" throws and gives false.
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
