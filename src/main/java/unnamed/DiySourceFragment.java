package unnamed;

import com.cynetec.books.greendao.entity.rule.BookSource;
import com.cynetec.books.ui.activity.BookSourceActivity;

/** The DIY tab of the source manager: the sources of the "DIY" group. */
public class DiySourceFragment extends BookSourceFragment {

    public DiySourceFragment(BookSourceActivity activity) {
        super(activity);
    }

    @Override
    public boolean accepts(BookSource source) {
        // Takes exactly the sources BookSourceFragment's own test refuses, so a source shows here
        // only then.
        return !super.accepts(source);
    }

    public void filter(String query) {
        filterSources(query);
    }
}
