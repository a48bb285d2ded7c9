/*
 * Base activity that runs a fixed start-up sequence of overridable hooks in onCreate, keeps each
 * live activity in App.activities, and counts started activities to detect a return from the
 * background. Subclasses must implement initLayout, which runs before the toolbar lookup, so it
 * has to set the content view that may hold R.id.toolbar. Disposables added through addDisposable
 * are disposed in onDestroy. Menu icons, including overflow items reached by reflection, are
 * tinted with the textPrimary colour.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.ui.activity.SplashActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * VB is the view-binding type; nothing in this class assigns binding, so subclasses fill it,
 * typically in initLayout.
 */
public abstract class BaseActivity<VB> extends AppCompatActivity {

  public VB binding;
  public CompositeDisposable disposables;
  public Toolbar toolbar;

  /**
   * The container is created on first use, so disposables stays null until something is added;
   * onDestroy checks for null for that reason.
   */
  public void addDisposable(Disposable disposable) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(disposable);
  }

  public void initExtras(Bundle savedInstanceState) {
  }

  public void initViews() {
  }

  public void initData() {
  }
  
  /**
   * Restores an Intent stored under the key "intent" in the saved state; with no saved state or no
   * such entry the current intent is kept.
   */
  public final void restoreIntent(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      Intent restoredIntent = savedInstanceState.getParcelable("intent");
      if (restoredIntent != null) {
        setIntent(restoredIntent);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Redirecting activities finish right away when AppSettings.isRestricted() is true, skipping every init
    // step below.
    if (shouldRedirect() && AppSettings.isRestricted()) {
      finish();
    } else {
      // Order matters: initLayout must run before initToolbar so findViewById can find
      // R.id.toolbar, and setupBars and initExtras run once the layout exists.
      restoreIntent(savedInstanceState);
      preInit();
      // Removed again in onDestroy; an activity finished in the branch above is never added.
      App.activities.add(this);
      initLayout();
      setupBars(shouldSetupBars());
      initExtras(savedInstanceState);
      initToolbar();
      initViews();
      initData();
      afterInit();
    }
  }

  /**
   * Subclasses return false to be exempt from the restricted-mode finish in onCreate.
   */
  public Boolean shouldRedirect() {
    return true;
  }

  public void afterInit() {
  }

  /**
   * Subclasses return false to leave the status bar as the theme sets it.
   */
  public boolean shouldSetupBars() {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The item count is read once; mutate gives the icon its own state so the tint does not spread
    // to other users of the same drawable resource.
    for (int i = 0, size = menu.size(); i < size; i++) {
      Drawable menuItemIcon = menu.getItem(i).getIcon();
      if (menuItemIcon != null) {
        menuItemIcon.mutate();
        menuItemIcon.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_ATOP);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    App.activities.remove(this);

    // Disposes everything added through addDisposable; a null container means nothing was ever
    // added.
    if (null != disposables) disposables.dispose();
  }

  @Override
  @SuppressLint("PrivateApi")
  public boolean onMenuOpened(int featureId, Menu menu) {
    if (menu != null) {
      // Only a menu whose class is named MenuBuilder is handled; the hidden methods are reached by
      // reflection to show icons in the overflow list and tint them, and any reflective failure is
      // swallowed so the menu still opens.
      if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
        try {
          Method method = menu.getClass().getDeclaredMethod(
            "setOptionalIconsVisible", Boolean.TYPE);
          method.setAccessible(true);
          method.invoke(menu, Boolean.TRUE);

          // getNonActionItems yields the items shown in the overflow list rather than on the bar
          // itself.
          Method m = menu.getClass().getDeclaredMethod("getNonActionItems");
          ArrayList<MenuItem> menuItemsVisible = (ArrayList<MenuItem>) m.invoke(menu);
          if (!menuItemsVisible.isEmpty()) {
            for (MenuItem item : menuItemsVisible) {
              Drawable menuItemIcon = item.getIcon();
              if (menuItemIcon != null) {
                menuItemIcon.mutate();
                menuItemIcon.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_ATOP);
              }
            }
          }

        } catch (Exception ignored) {
        }
      }
    }
    return super.onMenuOpened(featureId, menu);
  }

  public abstract void initLayout();

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    // App.startedActivities counts started activities; when it rises to 1 after App.returningFromBackground was set,
    // the app has returned from the background.
    App.startedActivities++;
    // Example: the app goes to the background, A stops and the count drops to 0 with the flag set;
    // when B starts the count is 1 and the flag is set, so the splash may show. Switching A to B
    // starts B before A stops, so the count never reaches 0 there.
    if (1 == App.startedActivities && App.returningFromBackground) {
      App.returningFromBackground = false;
      boolean isSplashAct = this instanceof SplashActivity;
      if (!isSplashAct) {
        if (AppSettings.showSplashOnResume()) {
          // Shows the splash screen on return from the background, unless this activity is the
          // splash screen or AppSettings.showSplashOnResume() is false.
          SplashActivity.showOnResume(this);
        }
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Each onStop pairs with an onStart, keeping the counter equal to the number of started
    // activities.
    App.startedActivities--;
    // App.returningFromBackground is set once no activity remains started, so the next onStart treats it as a return
    // from the background.
    if (0 >= App.startedActivities) {
      if (!App.returningFromBackground) {
        App.returningFromBackground = true;
      }
    }
  }

  /**
   * When the layout has no R.id.toolbar, neither setupToolbar nor onToolbarReady runs and toolbar
   * stays null.
   */
  public final void initToolbar(){
    toolbar = findViewById(R.id.toolbar);
    if(toolbar != null){
      setupToolbar(toolbar);
      onToolbarReady(toolbar);
    }
  }

  /**
   * color is a colour resource id, not an ARGB value; when light is true only the resource colour
   * is applied.
   */
  public void setStatusBarColor(int color, boolean light) {
    WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    getWindow().setStatusBarColor(getResources().getColor(color));
    if (!light) {
      // Where the system can't draw dark status icons, a translucent black overlay colour is
      // applied instead.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        getWindow().setStatusBarColor(0x55000000);
      } else {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
      }
    }
  }

  /**
   * onCreate passes shouldSetupBars(), so by default the status bar takes colorPrimary with light
   * set to true.
   */
  public void setupBars(boolean setup) {
    if (setup) {
      setStatusBarColor(R.color.colorPrimary, true);
    }
  }

  public ActionBar supportBar() {
    return getSupportActionBar();
  }

  public void onToolbarReady(Toolbar toolbar){
  }

  /**
   * Uses the toolbar field for the click listener, so initToolbar must have assigned it first;
   * returns the support action bar, which may be null.
   */
  public ActionBar setupToolbar(Toolbar toolbar){
    setSupportActionBar(toolbar);
    ActionBar myToolBar = getSupportActionBar();
    if(myToolBar != null) {
      myToolBar.setDisplayHomeAsUpEnabled(true);
      myToolBar.setDisplayShowHomeEnabled(true);
    }
    this.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    return myToolBar;
  }

  /**
   * The up arrow just finishes this activity.
   */
  private void onNavigationClick(View view) {
    finish();
  }

  public void preInit(){
  }
}
