package unnamed;

import com.cynetec.books.greendao.entity.rule.TocRule;
import com.google.gson.Gson;

public class TocRuleJsonConverter {

    /**
     * Both directions use Gson.
     */
    public String toJson2(TocRule mask){
        return new Gson().toJson(mask);
    }

    public TocRule fromJson2(String json){
        return new Gson().fromJson(json,TocRule.class);
    }


}
