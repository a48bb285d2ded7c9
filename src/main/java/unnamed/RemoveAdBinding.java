/*
 * Binds the remove-ads layout by finding its three required children and passing them to the
 * constructor. bind throws NullPointerException naming the first missing id, and inflate always
 * builds the view detached from any parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;

/**
 * Holds typed references to the views of the remove-ads screen (RemoveAdActivity).
 */
public final class RemoveAdBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView currentTimeText;

  public final RelativeLayout rlRewardVideo;

  public final TextView tipText;

  public RemoveAdBinding(LinearLayout rootView, TextView currentTimeText,
      RelativeLayout rlRewardVideo, TextView tipText) {
    this.rootView = rootView;
    this.currentTimeText = currentTimeText;
    this.rlRewardVideo = rlRewardVideo;
    this.tipText = tipText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RemoveAdBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not applied, and the caller
    // must attach the returned root itself.
    return bind(inflater.inflate(R.layout.remove_ad, null, false));
  }

  public static RemoveAdBinding bind(View rootView) {
    // id is reassigned before each lookup so that, on falling out of the nested ifs, it holds the
    // id that was not found. For example, if rl_reward_video is absent, the message names it and
    // tip_text is never searched.
    int id = R.id.current_time_text;
    TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
    if (currentTimeText != null) {
      id = R.id.rl_reward_video;
      RelativeLayout rlRewardVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlRewardVideo != null) {
        id = R.id.tip_text;
        TextView tipText = ViewBindings.findChildViewById(rootView, id);
        if (tipText != null) {
          return new RemoveAdBinding((LinearLayout) rootView, currentTimeText, rlRewardVideo, tipText);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
