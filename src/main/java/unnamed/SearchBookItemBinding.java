/*
 * Holds typed references to the views of the search book item layout, whose root must be a
 * LinearLayout. inflate builds the view tree and hands it to bind, which looks up each required
 * child by id and creates the binding only when all seven are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;
import com.cynetec.books.widget.CoverImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class SearchBookItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CoverImageView coverImage;

  public final TagFlowLayout flowLayout;

  public final TextView authorView;

  public final TextView tvSummary;

  public final TextView nameView;

  public final TextView tvLtChapter;

  public final TextView coverSourceText;

  public SearchBookItemBinding(LinearLayout rootView, CoverImageView coverImage,
      TagFlowLayout flowLayout, TextView authorView,
      TextView tvSummary, TextView nameView,
      TextView tvLtChapter, TextView coverSourceText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.flowLayout = flowLayout;
    this.authorView = authorView;
    this.tvSummary = tvSummary;
    this.nameView = nameView;
    this.tvLtChapter = tvLtChapter;
    this.coverSourceText = coverSourceText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchBookItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item view itself rather than the parent;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_search_book, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchBookItemBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out with id still holding the failed lookup, and the code after the
    // block turns it into a resource name. Lookups run in a fixed order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.iv_book_img;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tfl_book_tag;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tv_book_newest_chapter;
      TextView tvLtChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvLtChapter == null) {
        break missingId;
      }

      id = R.id.tv_book_source;
      TextView coverSourceText = ViewBindings.findChildViewById(rootView, id);
      if (coverSourceText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root is not a LinearLayout.
      return new SearchBookItemBinding((LinearLayout) rootView, coverImage, flowLayout, authorView,
          tvSummary, nameView, tvLtChapter, coverSourceText);
    }
    // For example, if the tv_book_desc lookup returns null, id is R.id.tv_book_desc and the
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
