package unnamed;

import com.cynetec.books.greendao.entity.search.SearchWord1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** Keeps a search's hits (SearchWord1 per chapter) as JSON text in SEARCH_WORD. */
public class SearchWordsJsonConverter {

    public String toJson(List<SearchWord1> searchWords) {
        return new Gson().toJson(searchWords);
    }

    public List<SearchWord1> fromJson(String json) {
        // The TypeToken keeps the element type that erasure would drop. With a bare List, Gson
        // would build maps instead of SearchWord1.
        return new Gson().fromJson(json, new TypeToken<List<SearchWord1>>() {}.getType());
    }
}
