/*
 * Gives the settings tab's code direct fields for the views of the backup layout, each looked up
 * once by id when the binding is made. The private constructor leaves inflate as the way to get
 * one, and getRoot hands back the ScrollView that the layout starts with.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.novel.library.R;

/**
 * Holds typed references to the views of the settings tab's layout (BackupFragment).
 */
public final class BackupBinding implements ViewBinding {
  public final ScrollView rootView;
  public final LinearLayout loginItem;
  public final LinearLayout webBackupItem;
  public final LinearLayout localBackupItem;
  public final LinearLayout bookSourceItem;
  public final LinearLayout readRecordItem;
  public final LinearLayout themeItem;
  public final LinearLayout moreSettingItem;
  public final LinearLayout helpItem;
  public final LinearLayout shareItem;
  public final LinearLayout policyItem;
  public final LinearLayout disclaimerItem;
  public final LinearLayout updateItem;
  public final TextView userNameText;
  public final TextView themeModeText;
  public final TextView versionText;

  /**
   * The root must be a ScrollView or the cast throws. findViewById returns null for an id the
   * inflated layout lacks, so any field here can be null.
   */
  private BackupBinding(View root) {
    rootView = (ScrollView) root;
    loginItem = root.findViewById(R.id.login_item);
    webBackupItem = root.findViewById(R.id.web_backup_item);
    localBackupItem = root.findViewById(R.id.local_backup_item);
    bookSourceItem = root.findViewById(R.id.book_source_item);
    readRecordItem = root.findViewById(R.id.read_record_item);
    themeItem = root.findViewById(R.id.theme_item);
    moreSettingItem = root.findViewById(R.id.more_setting_item);
    helpItem = root.findViewById(R.id.help_item);
    shareItem = root.findViewById(R.id.share_item);
    policyItem = root.findViewById(R.id.policy_item);
    disclaimerItem = root.findViewById(R.id.disclaimer_item);
    updateItem = root.findViewById(R.id.update_item);
    userNameText = root.findViewById(R.id.user_name_text);
    themeModeText = root.findViewById(R.id.theme_mode_text);
    versionText = root.findViewById(R.id.version_text);
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static BackupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the root itself comes back, then adds it by hand
    // when asked. parent must be non-null in that case or addView throws.
    View root = inflater.inflate(R.layout.backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BackupBinding(root);
  }
}
