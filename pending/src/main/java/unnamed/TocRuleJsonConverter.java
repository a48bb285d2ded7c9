package unnamed;

import com.cynetec.books.greendao.entity.rule.TocRule;

public class TocRuleJsonConverter {

    /**
     * Both directions use the shared Gson instance from GsonHolder.
     */
    public String toJson2(TocRule mask){
        return GsonHolder.getInstance().toJson(mask);
    }

    public TocRule fromJson2(String json){
        return GsonHolder.getInstance().fromJson(json,TocRule.class);
    }


}
