package unnamed;

import java.util.List;

/**
 * Reads text out of a fetched page (or a part of one) by a source's rule. An empty rule reads
 * nothing: "" or an empty list.
 */
public abstract class RuleEngine {

    public abstract String getString(String rule, Object target);

    public abstract List<String> getStringList(String rule, Object target);

    /** A source's charset name as Java knows it; none given means UTF-8. */
    public static String normalizeCharset(String charset) {
        if (charset == null || charset.trim().isEmpty()) {
            return "UTF-8";
        }
        // Trims and upper-cases the name, e.g. " gbk " becomes "GBK"; Java charset lookup ignores
        // case.
        return charset.trim().toUpperCase();
    }
}
