/*
 * Converts TocRule objects to and from JSON strings.
 */
package unnamed;

import com.cynetec.books.greendao.entity.rule.TocRule;
import com.google.gson.Gson;

public class TocRuleJsonConverter {

    /**
     * Both directions use Gson.
     */
    public String toJson(TocRule rule){
        // A new Gson instance is created on each call, so no state is shared between conversions.
        return new Gson().toJson(rule);
    }

    public TocRule fromJson(String json){
        return new Gson().fromJson(json,TocRule.class);
    }


}
