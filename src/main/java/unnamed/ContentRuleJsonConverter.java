package unnamed;

import com.cynetec.books.greendao.entity.rule.ContentRule;
import com.google.gson.Gson;

/** Keeps a ContentRule as JSON text in its BOOK_SOURCE column. */
public class ContentRuleJsonConverter {

    public String toJson(ContentRule rule) {
        // Each call builds its own Gson, so the converter keeps no state between rows.
        return new Gson().toJson(rule);
    }

    public ContentRule fromJson(String json) {
        return new Gson().fromJson(json, ContentRule.class);
    }
}
