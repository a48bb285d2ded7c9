/*
 * Wraps the frame layout: inflate inflates it without a parent and passes it to bind, which finds
 * the frame_container child and keeps it with the root, cast to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.novel.library.R;

/**
 * Holds typed references to the views of the frame layout that FrameActivity fills.
 */
public final class FrameBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final FrameLayout frameContainer;

  public FrameBinding(LinearLayout rootView, FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FrameBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not applied.
    return bind(inflater.inflate(R.layout.frame, null, false));
  }

  public static FrameBinding bind(View rootView) {
    int id = R.id.frame_container;
    FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
    // A layout without frame_container fails here with the id's resource name, instead of handing
    // back a binding that holds a null view.
    if (frameContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FrameBinding((LinearLayout) rootView, frameContainer);
  }
}
