/*
 * Binds a ViewPager and a TabLayout found anywhere under the activity's content view. initLayout
 * finds both with a depth-first search. initViews then builds a fragment adapter from the
 * subclass's two lists and lets the tab strip take its tabs from that adapter. initLayout must run
 * first, because initViews uses both fields.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * An activity of tabs over a ViewPager: its layout (set in initLayout) holds one ViewPager and one
 * TabLayout, and initViews fills the pager with createFragments under createTitles, in order.
 */
public abstract class BaseTabActivity<VB> extends BaseActivity<VB> {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public abstract List<Fragment> createFragments();

    public abstract List<String> createTitles();

    @Override
    public void initLayout() {
        View content = findViewById(android.R.id.content);
        // Both lookups start at the content root. Each keeps the first match in child order, or
        // null when the layout holds no view of that type.
        viewPager = find(content, ViewPager.class);
        tabLayout = find(content, TabLayout.class);
    }

    @Override
    public void initViews() {
        List<Fragment> fragments = createFragments();
        List<String> titles = createTitles();
        // Only the page on screen is resumed. Neighbouring pages that the pager keeps are held at
        // STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by the same index as the fragments, so the titles list needs at
                // least as many entries as getCount reports.
                return titles.get(position);
            }
        });
        // This must follow setAdapter, because the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The view itself is tested before its children, so the root wins when it matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
