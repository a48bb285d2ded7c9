/*
 * Inflates the proxy_settings layout and looks up each of its views once by id, keeping them in
 * public final fields. The constructor is private, so inflate is the only way to get an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.novel.library.R;

/**
 * Holds typed references to the views of the proxy settings layout (ProxySettingsFragment).
 */
public final class ProxySettingsBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final LinearLayout rlEnableProxy;
  public final SwitchCompat switchEnableProxy;
  public final LinearLayout llProxyDetails;
  public final LinearLayout llProxyType;
  public final TextView tvProxyType;
  public final LinearLayout llProxyHost;
  public final TextView tvProxyHost;
  public final LinearLayout llProxyPort;
  public final TextView tvProxyPort;
  public final LinearLayout llProxyUsername;
  public final TextView tvProxyUsername;
  public final LinearLayout llProxyPassword;
  public final TextView tvProxyPassword;
  public final TextView llNoProxySources;

  /**
   * Casts root to LinearLayout, so a layout with another root type fails here with
   * ClassCastException. The findViewById results are not checked, so an id absent from the layout
   * leaves its field null.
   */
  private ProxySettingsBinding(View root) {
    rootView = (LinearLayout) root;
    rlEnableProxy = root.findViewById(R.id.rl_enable_proxy);
    switchEnableProxy = root.findViewById(R.id.switch_enable_proxy);
    llProxyDetails = root.findViewById(R.id.ll_proxy_details);
    llProxyType = root.findViewById(R.id.ll_proxy_type);
    tvProxyType = root.findViewById(R.id.tv_proxy_type);
    llProxyHost = root.findViewById(R.id.ll_proxy_host);
    tvProxyHost = root.findViewById(R.id.tv_proxy_host);
    llProxyPort = root.findViewById(R.id.ll_proxy_port);
    tvProxyPort = root.findViewById(R.id.tv_proxy_port);
    llProxyUsername = root.findViewById(R.id.ll_proxy_username);
    tvProxyUsername = root.findViewById(R.id.tv_proxy_username);
    llProxyPassword = root.findViewById(R.id.ll_proxy_password);
    tvProxyPassword = root.findViewById(R.id.tv_proxy_password);
    llNoProxySources = root.findViewById(R.id.ll_no_proxy_sources);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProxySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the returned View is the layout's own root rather
    // than parent, which the constructor needs for its cast. The addView below then attaches it by
    // hand, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.proxy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ProxySettingsBinding(root);
  }
}
