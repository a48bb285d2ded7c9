/*
 * Hosts two tabbed pages, network book sources first and DIY book sources second, that share one
 * search view in the toolbar. Submitting a query filters the page the pager currently shows.
 * Leaving a tab collapses the search, and if a query had been typed, clears the filter of the tab
 * being left shortly afterwards. Every fragment lookup goes by position in the fragment manager's
 * list, so it relies on the order createFragments gives. Back collapses a non-empty search before
 * it closes the activity, and any close through finish reports RESULT_OK.
 */
package com.cynetec.books.ui.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.novel.library.R;
import com.cynetec.books.application.App;

import java.util.Arrays;
import java.util.List;

import unnamed.ActivityBookSourceBinding;
import unnamed.Tracker;
import unnamed.BaseTabActivity;
import unnamed.BookSourceFragment;
import unnamed.DiySourceFragment;
import unnamed.OpenSubscribeAction;

public class BookSourceActivity extends BaseTabActivity<ActivityBookSourceBinding> {
  /**
   * Assigned in onCreateOptionsMenu; the tab listener and onBackPressed read it.
   */
  public SearchView searchView;

  public void refreshDiySource() {
    // Index 1 is the DIY page in the order createFragments returns.
    DiySourceFragment diyFragment = (DiySourceFragment) getSupportFragmentManager().getFragments().get(1);
    diyFragment.refresh();
  }

  @Override
  public void finish() {
    // Reports RESULT_OK on every close through finish, whether or not a source changed.
    setResult(RESULT_OK);
    super.finish();
  }

  @Override
  public void onToolbarReady(Toolbar toolbar) {
    super.onToolbarReady(toolbar);
    setStatusBarColor(R.color.colorPrimary, true);
  }

  @Override
  public void initLayout() {
    binding = ActivityBookSourceBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // The base setup runs only after the binding is inflated and set as content.
    super.initLayout();
  }

  @Override
  public List<Fragment> createFragments() {
    // This order fixes the indexes used everywhere else: 0 for network sources, 1 for DIY sources.
    return Arrays.asList(new BookSourceFragment(this), new DiySourceFragment(this));
  }

  @Override
  public List<String> createTitles() {
    // Titles pair with the fragments by position.
    return Arrays.asList("網路書源", "DIY書源");
  }

  public SearchView getSearchView() {
    return searchView;
  }

  @Override
  public void initViews() {
    super.initViews();
    binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      // Resets the given tab's page by filtering it with an empty query, which indexes 0 and 1 map
      // to their own filter methods.
      private void applyTabFilter(TabLayout.Tab tab) {
        List<Fragment> fragments = BookSourceActivity.this.getSupportFragmentManager().getFragments();
        int tabIndex = tab.getPosition();
        if (tabIndex == 0) {
          BookSourceFragment bookSourceFragment = (BookSourceFragment) fragments.get(0);
          bookSourceFragment.filterSources("");
        } else if (tabIndex == 1) {
          DiySourceFragment diySourceFragment = (DiySourceFragment) fragments.get(1);
          diySourceFragment.filter("");
        }
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {}

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        // Clear the filter of the tab being left once the search view has been reset
        if (!TextUtils.isEmpty(searchView.getQuery())) {
          // The reset is posted to the main handler 300 ms later, so it runs after the collapse
          // below.
          App.getMainHandler().postDelayed(() -> applyTabFilter(tab), 300);
        }
        // Collapses on every tab change, even when the query is already empty.
        searchView.onActionViewCollapsed();
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {}
    });

    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Snap back to the first page when it is dragged more than halfway, but not while the
        // pager moves on to the second page
        if (position == 0 && positionOffset > .5 && binding.viewPager.getCurrentItem() == 0) {
          // For example, position 0 with offset 0.6 while item 0 is still current animates back to
          // page 0.
          binding.viewPager.setCurrentItem(0, true);
        }
      }

      @Override
      public void onPageSelected(int position) {}

      @Override
      public void onPageScrollStateChanged(int state) {}
    });
  }

  @Override
  public void onBackPressed() {
    // A non-empty query is collapsed rather than leaving, so a later back press with an empty
    // query closes the activity.
    if (!"".contentEquals(searchView.getQuery())) {
      searchView.onActionViewCollapsed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_view_search, menu);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) searchItem.getActionView();
    TextView searchText = searchView.findViewById(R.id.search_src_text);
    searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    searchView.setQueryHint("搜尋書源");
    // The screen width as maximum lets the expanded search span the toolbar.
    searchView.setMaxWidth(getResources().getDisplayMetrics().widthPixels);
    // Starts collapsed, showing only the search icon.
    searchView.onActionViewCollapsed();

    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        final List<Fragment> fragments = BookSourceActivity.this.getSupportFragmentManager().getFragments();
        // The current pager item picks which page to filter; any index other than 0 or 1 does
        // nothing.
        final int currentTabIndex = binding.viewPager.getCurrentItem();
        switch (currentTabIndex) {
          case 0:
            BookSourceFragment bookSourceFragment = (BookSourceFragment) fragments.get(0);
            bookSourceFragment.filterSources(query);
            break;
          case 1:
            DiySourceFragment diySourceFragment = (DiySourceFragment) fragments.get(1);
            diySourceFragment.filter(query);
            break;
        }
        // Returning false leaves the search view's default submit handling in place.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Typing alone never filters; only a submit does.
        return false;
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_subscribe) {
      new OpenSubscribeAction(this).invoke();
      // Returning true here keeps the subscribe item from reaching the base handler.
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroy() {
    Tracker.channel("1").post("1");
    super.onDestroy();
  }
}
