/*
 * Inflates the activity_book_info_edit layout with no parent and looks up its cover view, image
 * button and four text fields once, so callers use fields instead of repeated lookups. No lookup
 * is checked, so an id absent from the layout leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.cynetec.books.widget.CoverImageView;
import com.novel.library.R;

/** Holds typed references to the views of the activity_book_info_edit layout. */
public final class ActivityBookInfoEditBinding implements ViewBinding {
    public final View rootView;

    public final CoverImageView coverView;

    public final Button btnSelectImage;

    public final EditText editName;

    public final EditText editAuthor;

    public final EditText editImgUrl;

    public final EditText editDesc;

    private ActivityBookInfoEditBinding(View rootView) {
        this.rootView = rootView;
        coverView = rootView.findViewById(R.id.iv_cover);
        btnSelectImage = rootView.findViewById(R.id.btn_select_image);
        editName = rootView.findViewById(R.id.et_name);
        editAuthor = rootView.findViewById(R.id.et_author);
        editImgUrl = rootView.findViewById(R.id.et_img_url);
        editDesc = rootView.findViewById(R.id.et_desc);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityBookInfoEditBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false returns the layout's own root, still detached;
        // the caller attaches it itself, for example through setContentView(binding.getRoot()).
        return new ActivityBookInfoEditBinding(inflater.inflate(R.layout.activity_book_info_edit, null, false));
    }
}
