package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.novel.library.R;
import com.cynetec.books.application.App;
import com.cynetec.books.ui.activity.SplashActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class BaseActivity<VB> extends uu3 {

  public VB binding;
  public z30 disposables;
  public Toolbar toolbar;

  public void addDisposable(ck0 disposable) {
    if (disposables == null) {
      disposables = new z30();
    }
    disposables.a(disposable);
  }

  public void initExtras(Bundle savedInstanceState) {
  }

  public void initViews() {
  }

  public void initData() {
  }
  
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
    // Redirecting activities finish right away when AppSettings.w() is true, skipping every init
    // step below.
    if (shouldRedirect() && AppSettings.w()) {
      finish();
    } else {
      // The order matters: the intent is restored before extras are read, and the layout exists
      // before toolbar lookup and view setup.
      restoreIntent(savedInstanceState);
      preInit();
      q3.a(this);
      initLayout();
      h0(shouldSetupBars());
      initExtras(savedInstanceState);
      initToolbar();
      initViews();
      initData();
      afterInit();
    }
  }

  public Boolean shouldRedirect() {
    return true;
  }

  public void afterInit() {
  }

  public boolean shouldSetupBars() {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    for (int i = 0, size = menu.size(); i < size; i++) {
      Drawable menuItemIcon = menu.getItem(i).getIcon();
      if (menuItemIcon != null) {
        // mutate() stops the tint from spreading to other users of the same shared drawable.
        menuItemIcon.mutate();
        menuItemIcon.setColorFilter(getResources().getColor(R.color.textPrimary), PorterDuff.Mode.SRC_ATOP);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    q3.d(this);

    if (null != disposables) disposables.dispose();
  }

  @Override
  @SuppressLint("PrivateApi")
  public boolean onMenuOpened(int featureId, Menu menu) {
    if (menu != null) {
      // Reflection is tried only on MenuBuilder menus; any failure is ignored, leaving icons
      // hidden and untinted.
      if (menu.getClass().getSimpleName().equalsIgnoreCase("MenuBuilder")) {
        try {
          Method method = menu.getClass().getDeclaredMethod(
            "setOptionalIconsVisible", Boolean.TYPE);
          method.setAccessible(true);
          method.invoke(menu, Boolean.TRUE);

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
    // q3.b counts started activities; when it rises to 1 after App.r was set, the app has returned
    // from the background.
    q3.b++;
    if (1 == q3.b && App.r) {
      App.r = false;
      boolean isSplashAct = this instanceof SplashActivity;
      if (!isSplashAct) {
        if (l5.e()) {
          // Shows the splash screen on return from the background, unless this activity is the
          // splash screen or l5.e() is false.
          SplashActivity.T0(this);
        }
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    q3.b--;
    // App.r is set once no activity remains started, so the next onStart treats it as a return
    // from the background.
    if (0 >= q3.b) {
      if (!App.r) {
        App.r = true;
      }
    }
  }

  public final void initToolbar(){
    toolbar = findViewById(R.id.toolbar);
    if(toolbar != null){
      setupToolbar(toolbar);
      onToolbarReady(toolbar);
    }
  }

  public void setStatusBarColor(int color, boolean light) {
    er3.d(this, true);
    er3.h(this);
    er3.e(this, getResources().getColor(color));
    if (!light) {
      // If er3.f fails for a dark bar, a translucent black overlay colour is applied instead.
      if (!er3.f(this, true)) {
        er3.e(this, 0x55000000);
      }
    }
  }

  public void onToolbarReady(Toolbar toolbar){
  }

  public q2 setupToolbar(Toolbar toolbar){
    d0(toolbar);
    q2 myToolBar = V();
    if(myToolBar != null) {
      myToolBar.t(true);
      myToolBar.v(true);
    }
    // The navigation button finishes the activity; this reads the toolbar field, so it must match
    // the argument passed in.
    this.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    return myToolBar;
  }

  private void onNavigationClick(View view) {
    finish();
  }

  public void preInit(){
  }
}
