package unnamed;

import com.cynetec.books.greendao.entity.rule.InfoRule;
import com.google.gson.Gson;

/** Keeps a InfoRule as JSON text in its BOOK_SOURCE column. */
public class InfoRuleJsonConverter {

    public String toJson(InfoRule rule) {
        return new Gson().toJson(rule);
    }

    public InfoRule fromJson(String json) {
        // A new Gson on each call; null or empty JSON gives a null rule.
        return new Gson().fromJson(json, InfoRule.class);
    }
}
