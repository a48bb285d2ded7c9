package unnamed;

import com.cynetec.books.greendao.entity.rule.FindRule;
import com.google.gson.Gson;

/** Keeps a FindRule as JSON text in its BOOK_SOURCE column. */
public class FindRuleJsonConverter {

    public String toJson(FindRule rule) {
        return new Gson().toJson(rule);
    }

    public FindRule fromJson(String json) {
        // Gson gives null, not a rule, for a null or empty string.
        return new Gson().fromJson(json, FindRule.class);
    }
}
