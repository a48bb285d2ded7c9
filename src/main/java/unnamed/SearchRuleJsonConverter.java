package unnamed;

import com.cynetec.books.greendao.entity.rule.SearchRule;
import com.google.gson.Gson;

/** Keeps a SearchRule as JSON text in its BOOK_SOURCE column. */
public class SearchRuleJsonConverter {

    public String toJson(SearchRule rule) {
        return new Gson().toJson(rule);
    }

    public SearchRule fromJson(String json) {
        // Gson returns null for a null or empty string; it does not throw.
        return new Gson().fromJson(json, SearchRule.class);
    }
}
