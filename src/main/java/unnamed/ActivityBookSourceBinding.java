/*
 * Binds the activity_book_source layout, whose root must be a LinearLayout holding a toolbar, a
 * tab layout and a view pager. inflate creates the layout detached and passes its root to bind.
 * bind looks up the three children and builds the binding only after all are found, so a binding
 * made by bind never holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.novel.library.R;

/**
 * Holds typed references to the views of the source manager's layout (toolbar, tabs, pager).
 */
public final class ActivityBookSourceBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final Toolbar toolbar;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public ActivityBookSourceBinding(LinearLayout rootView, Toolbar toolbar, TabLayout tabLayout, ViewPager viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBookSourceBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_book_source, null, false));
  }

  public static ActivityBookSourceBinding bind(View rootView) {
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
    ViewPager viewPager = rootView.findViewById(R.id.viewPager);
    // Checking all three before construction fails at once with one message, instead of a
    // NullPointerException at some later first use.
    if (toolbar == null || tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in activity_book_source");
    }
    // The cast throws ClassCastException when the root handed to bind is not a LinearLayout.
    return new ActivityBookSourceBinding((LinearLayout) rootView, toolbar, tabLayout, viewPager);
  }
}
